/*
 * Five abstract methods do the real work and every other spelling is a default that forwards to
 * one of them. The typed three-argument track goes to the abstract typed send, and reportEvent
 * goes to report. An implementer therefore supplies only the two track overloads, the typed send,
 * logPriority and report.
 */
package app.tracking;

import java.util.Map;

/**
 * Where the ad SDK and the trackers hand their analytics events (implemented by
 * AnalyticsEventLogger). Callers use several spellings: the plain ones hand on to
 * track(name, params); the "priority"/"immediate" ones to logPriority(name, params).
 */
public interface EventSink4 {
    /**
     * Integer-valued event; no default method forwards here, so it is reached only by direct
     * calls.
     */
    void track(String eventName, int value);

    void track(String eventName, Map<String, ? extends Object> eventData);

    void send(String eventType, String eventName, Map<String, ? extends Object> eventData);

    /**
     * This overload carries an event type and forwards to the typed send, not to the two-argument
     * track.
     */
    default void track(String eventType, String eventName, Map<String, ? extends Object> eventData) {
        send(eventType, eventName, eventData);
    }

    void logPriority(String eventName, Map<String, ? extends Object> eventData);

    void report(String eventName, Map<String, ? extends Object> eventData);

    /**
     * Unlike the abstract three-argument send, this two-argument send lands on track(name, params)
     * and loses no type because it has none.
     */
    default void send(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void logEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void sendEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void trackEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void log(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    /**
     * Among the plain aliases, reportEvent alone goes to report rather than track, so an
     * implementation can handle it apart.
     */
    default void reportEvent(String eventName, Map<String, ? extends Object> eventData) {
        report(eventName, eventData);
    }

    default void logEventImmediately(String eventName, Map<String, ? extends Object> eventData) {
        logPriority(eventName, eventData);
    }

    default void logPriorityEvent(String eventName, Map<String, ? extends Object> eventData) {
        logPriority(eventName, eventData);
    }

    default void reportImmediately(String eventName, Map<String, ? extends Object> eventData) {
        logPriority(eventName, eventData);
    }

    default void sendImmediate(String eventName, Map<String, ? extends Object> eventData) {
        logPriority(eventName, eventData);
    }

    default void onEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void trackSecondary(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void trackEncryptedEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    default void sendPlacementEvent(String eventName, Map<String, ? extends Object> eventData) {
        track(eventName, eventData);
    }

    /**
     * Despite its plain name, sendEventDirect takes the priority path through logPriority.
     */
    default void sendEventDirect(String eventName, Map<String, ? extends Object> eventData) {
        logPriority(eventName, eventData);
    }
}
