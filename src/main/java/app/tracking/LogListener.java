package app.tracking;

public interface LogListener {
    void logEvent(String str);

    default void onLog(String str) {
        logEvent(str);
    }

    default void log(String str) {
        logEvent(str);
    }
}
