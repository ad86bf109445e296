/*
 * Debug logger that writes messages and key/parameter maps to logcat when logEnabled is set. It
 * forwards them to AppHost's event sink when remoteEnabled is set. Both flags are static, so the
 * setters affect every caller. Local logging starts off and remote forwarding starts on.
 */
package app.tracking;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Logger9 implements EventSink5 {
    public void log(String message) {
        Checks.checkParameterNotNull(message, StringDecoder.decode(""));
        if (logEnabled) {
            Log.d(tag, StringDecoder.decode("") + message);
        }

        if (remoteEnabled) {
            AppHost.instance.getEventSink().reportMessage(message);
        }

    }

    /**
     * Sends the value as a one-entry map under defaultKey, using the message as the event key.
     */
    public void logValue(String message, Object value) {
        Checks.checkParameterNotNull(message, StringDecoder.decode(""));
        this.putParam(message, defaultKey, value);
    }

    @Override
    public void putParam(String key, String containerName, Object value) {
        Checks.checkParameterNotNull(key, StringDecoder.decode(""));
        Checks.checkParameterNotNull(containerName, StringDecoder.decode(""));
        Map map = (Map)(new HashMap());
        // A null value becomes an empty string, so the map always carries the entry.
        if (value == null) {
            value = "";
        }

        map.put(containerName, value);
        this.send(key, map);
    }

    @Override
    public void send(String key, Map<String, Object> params) {
        Checks.checkParameterNotNull(key, StringDecoder.decode(""));
        Checks.checkParameterNotNull(params, StringDecoder.decode(""));
        // The two flags are independent: with both on, one call both logs and reports.
        if (logEnabled) {
            Log.d(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + params);
        }

        if (remoteEnabled) {
            AppHost.instance.getEventSink().reportEvent(key, params);
        }

    }

    private Logger9() {
    }

    /**
     * Instance setters that write static fields shared by every caller.
     */
    public final void setLogEnabled(boolean logEnabled) {
        Logger9.logEnabled = logEnabled;
    }

    public final void setRemoteEnabled(boolean remoteEnabled) {
        Logger9.remoteEnabled = remoteEnabled;
    }

    private static String tag = StringDecoder.decode("");
    private static boolean logEnabled;
    private static boolean remoteEnabled;
    private static String defaultKey = StringDecoder.decode("");
    public static final Logger9 instance = new Logger9();
    public static final Logger9 INSTANCE = instance;
    public static final Logger9 Companion = instance;
    static {
        tag = StringDecoder.decode("");
        defaultKey = StringDecoder.decode("");
        remoteEnabled = true;
    }
}
