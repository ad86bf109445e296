package app.tracking;

/** Turns a LogDispatcher.Callback2 (level, tag, message) into a listener LogDispatcher accepts. */
public final class LogListenerFactory {
    public static final LogListenerFactory INSTANCE = new LogListenerFactory();

    private LogListenerFactory() {
    }

    public final PageLogSink createListener(final LogDispatcher.Callback2 callback) {
        return new PageLogSink() {
            @Override
            public void logAction(String tag, String message) {
                callback.onEvent(Origin.VERBOSE, tag, message);
            }

            @Override
            public void logError(String tag, String message) {
                callback.onEvent(Origin.ERROR, tag, message);
            }

            @Override
            public void logEvent(String tag, String message) {
                callback.onEvent(Origin.DEBUG, tag, message);
            }

            @Override
            public void logPage(String tag, String message) {
                callback.onEvent(Origin.WARN, tag, message);
            }

            @Override
            public void logSession(String tag, String message) {
                callback.onEvent(Origin.INFO, tag, message);
            }
        };
    }
}
