package app.tracking;

import java.util.Map;

/** Receives an analytics event id with its parameters (implemented by EventRouter). */
public interface EventSink2 {
    void report(String eventId, Map<String, Object> extras);
}
