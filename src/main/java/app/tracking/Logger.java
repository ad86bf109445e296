package app.tracking;

import android.util.Log;

/**
 * The app's log front: messages go to the current Sink (by default android.util.Log).
 * The application may install its own sink with setSink().
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    private static final String DEFAULT_TAG = "Logger";
    private static volatile Sink sink = new DefaultSink();

    private Logger() {
    }

    public static void setSink(Sink value) {
        sink = value != null ? value : new DefaultSink();
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public final void warn(String message) {
        write(Log.WARN, DEFAULT_TAG, message, null);
    }

    private static void write(int priority, String tag, String message, Throwable t) {
        Sink current = sink;
        if (message != null && current.isLoggable(tag, priority)) {
            current.log(priority, tag, message, t);
        }
    }

    public interface Sink {
        boolean isLoggable(String tag, int priority);

        void log(int priority, String tag, String message, Throwable t);
    }

    /** Writes to android.util.Log, with the stack trace when there is one. */
    public static class DefaultSink implements Sink {
        @Override
        public boolean isLoggable(String tag, int priority) {
            return true;
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            String text = t != null ? message + System.lineSeparator() + Log.getStackTraceString(t) : message;
            Log.println(priority, tag != null ? tag : DEFAULT_TAG, text);
        }
    }
}
