/*
 * logEvent, onLog and log all end in onEvent, which does nothing unless an implementation
 * overrides it.
 */
package app.tracking;

public interface LogListener {
    default void logEvent(String str) {
        onEvent(str);
    }

    default void onEvent(String str) {
    }

    default void onLog(String str) {
        logEvent(str);
    }

    default void log(String str) {
        logEvent(str);
    }
}
