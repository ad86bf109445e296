/*
 * Entry point for analytics events. The instance methods pass straight to Logger9.instance. The
 * static logEvent methods write the event to AppLog at error level and, once AnalyticsManager is
 * initialized, send it through AnalyticsManager.getConfig() with common params added.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public class EventLogger {
    /** Instance face of the event log: send hands the event on to Logger9 (the app's event sink). */
    public static final EventLogger instance = new EventLogger();
    public static final EventLogger INSTANCE = instance;

    /** One event with one parameter, on the same sink as send. */
    public void putParam(String eventId, String key, Object value) {
        Logger9.instance.putParam(eventId, key, value);
    }

    public void send(String eventId, Map<String, Object> params) {
        Logger9.instance.send(eventId, params);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        logEvent(eventId, params, "");
    }

    /**
     * Before AnalyticsManager is initialized the event is only written to the log; it is not
     * stored for later sending.
     */
    public static void logEvent(String eventId, Map<String, String> params, String tag) {
        AppLog.error(StringDecoder.decode("") + tag, eventId + " " + params);
        if (AnalyticsManager.isInitialized()) {
            AnalyticsManager.getConfig().send(StringDecoder.decode(""), eventId, addCommonParams(params));
        }
    }

    public static void logEventWithTag(String eventId, Map<String, String> params, String tag) {
        logEvent(eventId, params, tag);
    }

    /**
     * Works on a copy, so the caller's map is left unchanged. It adds Constants.SOURCE and the app
     * key under decoded keys, replacing any entries with the same keys; null params stay null.
     */
    private static Map<String, String> addCommonParams(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>(params);
        map.put(StringDecoder.decode(""), Constants.SOURCE);
        map.put(StringDecoder.decode(""), AnalyticsManager.getInstance().getAppKey());
        return map;
    }
}
