package app.tracking;

import java.util.Map;

public interface EventSink5 {

    void putParam(String eventName, String key, Object value);

    void send(String eventName, Map<String, Object> params);

    /** Same as putParam: one event with one parameter. */
    default void sendParam(String eventName, String key, Object value) {
        putParam(eventName, key, value);
    }

    /** Same as putParam: one event with one parameter. */
    default void logEvent(String eventName, String key, Object value) {
        putParam(eventName, key, value);
    }

    /** Same as send. */
    default void logEventMap(String eventName, Map<String, Object> params) {
        send(eventName, params);
    }
}
