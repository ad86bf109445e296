/*
 * Receives log output on five channels (action, error, event, page, session), each as a tag and a
 * message.
 */
package app.tracking;

public interface PageLogSink {
    void logAction(String tag, String message);

    void logError(String tag, String message);

    void logEvent(String tag, String message);

    void logPage(String tag, String message);

    void logSession(String tag, String message);
}
