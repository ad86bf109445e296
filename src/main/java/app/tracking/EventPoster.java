package app.tracking;

import java.util.Map;

/** Posts a named event with its fields to the event server, answering through the callback (EventTracker2). */
public interface EventPoster {
    void reportEvent(String eventName, Map<String, ? extends Object> params, ResultCallback2<?> callback);

    default void report(String eventName, Map<String, ? extends Object> params, ResultCallback2<?> callback) {
        reportEvent(eventName, params, callback);
    }
}
