package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** Static front of the analytics pipeline: events go to the event sink registered with AppHost. */
public final class Analytics {
    private static volatile boolean enabled = true;

    private Analytics() {
    }

    private static volatile TrackingPolicy policy;

    /** Sets the analytics policy once; a second call is refused. */
    public static synchronized void init(TrackingPolicy trackingPolicy) {
        if (trackingPolicy == null || policy != null) {
            throw new IllegalArgumentException();
        }
        policy = trackingPolicy;
    }

    public static TrackingPolicy getPolicy() {
        return policy;
    }

    /** The host tracker, whose pending counters flush() sends (NetworkChangeReceiver). */
    public static HostTracker getEventCache() {
        return AppHost.INSTANCE.getTracker();
    }

    public static boolean isInitialized() {
        return AppHost.INSTANCE.getEventSink() != null;
    }

    public static boolean isDebug() {
        return AppHost.INSTANCE.isDebug();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Hands one event (type, name, parameters) to the registered sink; dropped when disabled or no sink is set. */
    public static void report(String eventType, String eventName, Map<String, ?> eventData) {
        if (!enabled) {
            return;
        }
        EventSink sink = AppHost.INSTANCE.getEventSink();
        if (sink == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (eventData != null) {
            params.putAll(eventData);
        }
        sink.report(eventType, eventName, params);
    }
}
