/*
 * Declares the event reporting contract in three families (report, reportLater and reportOnce),
 * each overloaded by id, message, extra and parameter map. Default methods map the alternate names
 * other classes call onto these overloads, so implementers only provide the abstract ones. flush
 * bypasses the sink and goes to the host tracker. EventSinkDefaults emulates optional arguments:
 * callers pass a bitmask, and each static helper clears the trailing argument before forwarding to
 * the matching overload.
 */
package app.tracking;

import java.util.Map;

public interface EventSink {

    void report();

    void report(int id);

    void report(int id, String msg);

    void report(int id, String msg, String extra);

    void report(int id, Map<String, Object> params);

    void report(int id, Map<String, Object> params, String msg);

    void report(int id, Map<String, Object> params, String msg, String extra);

    void report(String msg);

    void report(String msg, int code);

    void report(String msg, String extra);

    void report(String msg, String extra, String source);

    void report(String msg, String extra, Map<String, Object> params);

    void report(String msg, Map<String, Object> params);

    void report(String msg, boolean flag);

    void reportLater();

    void reportLater(int id, String msg, String extra);

    void reportLater(int id, Map<String, Object> params, String msg, String extra);

    void reportLater(String msg);

    void reportLater(String msg, int code);

    void reportLater(String msg, String extra);

    void reportLater(String msg, Map<String, Object> params);

    void reportOnce();

    void reportOnce(int id, String msg, String extra);

    void reportOnce(int id, Map<String, Object> params, String msg, String extra);

    void reportOnce(String msg, String extra);

    void reportOnce(String msg, Map<String, Object> params);

    /** An activation/flow event named by its key. */
    default void recordEvent(String key) {
        report(key);
    }

    /** An ad opportunity (chance to show) at a splash position. */
    default void recordChance(int position) {
        report(position);
    }

    /** An ad request for a splash position, with its request id. */
    default void recordRequest(int position, String requestId) {
        report(position, requestId);
    }

    /** A plain log line: reported as an event named by the message. */
    default void reportMessage(String msg) {
        report(msg);
    }

    /**
     * Same as report(key, params); kept so callers using the event-style name need no cast or
     * adapter.
     */
    default void reportEvent(String key, Map<String, Object> params) {
        report(key, params);
    }

    // The reportEvent spellings of the ad layer (AdSdkBridge, ResumeAdController).
    default void reportEvent(String msg, String extra, String source) {
        report(msg, extra, source);
    }

    default void reportEvent(String msg, String extra, Map<String, Object> params) {
        report(msg, extra, params);
    }

    default void reportEvent(int id, Map<String, Object> params) {
        report(id, params);
    }

    default void reportEvent(int id, Map<String, Object> params, String msg) {
        report(id, params, msg);
    }
    /** Sends what is held back: the host tracker's pending counters (ActivityTracker5, when a page is destroyed). */
    default void flush() {
        // Does not touch this sink's own state; whatever the implementation buffers is not sent by
        // this default.
        AppHost.INSTANCE.getTracker().flush();
    }

    /**
     * Numeric-code aliases forward unchanged to the id overloads.
     */
    default void reportCode(int id) { report(id); }
    default void reportCodeMessage(int id, String msg) { report(id, msg); }

    /**
     * Default-argument helpers: a set bit in the mask replaces the trailing argument with null.
     */
    /** EventSinkDefaults under the name AdManager and EventReporter4 call. */
    final class Defaults extends EventSinkDefaults {
    }

    /**
     * In each three-argument form, mask bit 4 clears extra; in each form taking a map, bit 8 does.
     * All other bits are ignored, so mask 4 gives report(id, msg, null), while mask 3 keeps extra
     * as passed.
     */
    public static class EventSinkDefaults {
        public static void report(EventSink sink, int id, String msg, String extra, int mask, Object marker) {
            // The trailing marker must be null; any other value aborts with
            // UnsupportedOperationException before the sink is called.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            if ((mask & 4) != 0) {
                extra = null;
            }
            sink.report(id, msg, extra);
        }
        public static void report(EventSink sink, int id, Map params, String msg, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            // Bit 8 rather than 4 because extra is the fourth argument here, after id, params and
            // msg.
            if ((mask & 8) != 0) {
                extra = null;
            }
            // The raw Map is cast unchecked; non-String keys are not detected until the sink reads
            // them.
            sink.report(id, (Map<String, Object>) params, msg, extra);
        }
        public static void reportLater(EventSink sink, int id, String msg, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            if ((mask & 4) != 0) {
                extra = null;
            }
            sink.reportLater(id, msg, extra);
        }
        public static void reportLater(EventSink sink, int id, Map params, String msg, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            if ((mask & 8) != 0) {
                extra = null;
            }
            sink.reportLater(id, (Map<String, Object>) params, msg, extra);
        }
        public static void reportOnce(EventSink sink, int id, String msg, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            if ((mask & 4) != 0) {
                extra = null;
            }
            sink.reportOnce(id, msg, extra);
        }
        public static void reportOnce(EventSink sink, int id, Map params, String msg, String extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            if ((mask & 8) != 0) {
                extra = null;
            }
            sink.reportOnce(id, (Map<String, Object>) params, msg, extra);
        }
    }
}
