/*
 * Fans each log call out to every registered PageLogSink, mapping five levels onto five sink
 * methods: debug to logEvent, verbose to logAction, info to logSession, warn to logPage and error
 * to logError.
 */
package app.tracking;

import java.util.concurrent.CopyOnWriteArrayList;

public class LogDispatcher {
    /**
     * Copy-on-write lets listeners be added while another thread is logging; each loop walks a
     * snapshot.
     */
    private static CopyOnWriteArrayList<PageLogSink> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener already present is not added again, so a sink gets each message once.
     */
    public static void addListener(PageLogSink listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void debug(String scope, String message) {
        for (PageLogSink listener : listeners) {
            listener.logEvent(scope, message);
        }
    }

    public static void verbose(String scope, String message) {
        for (PageLogSink listener : listeners) {
            listener.logAction(scope, message);
        }
    }
    public static void info(String scope, String message) {
        for (PageLogSink listener : listeners) {
            listener.logSession(scope, message);
        }
    }

    public static void warn(String scope, String message) {
        for (PageLogSink listener : listeners) {
            listener.logPage(scope, message);
        }
    }

    public static void error(String scope, String message) {
        for (PageLogSink listener : listeners) {
            listener.logError(scope, message);
        }
    }
    public interface Callback2{
        void onEvent(Origin origin, String scope, String message);
    }

}
