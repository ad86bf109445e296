/*
 * Runs UiTask instances on the Android main thread: directly when the caller is already there,
 * otherwise by posting them to a Handler bound to the main Looper. Logger wraps android.util.Log,
 * but debugEnabled is a constant false, so every logging method returns after its parameter checks
 * and writes nothing. isEnabled and isOreoOrLater only report whether the SDK level is 26 or
 * higher.
 */
package app.tracking;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MainThreadRunner {

    /**
     * run is empty here; the work to run on the main thread comes from overriding it.
     */
    public static class UiTask implements Runnable {
        @Override
        public void run() {
        }
    }

    private static final boolean debugEnabled = false;
    private static String logTag = StringDecoder.decode("");
    public static final Logger LOGGER = new Logger(null);
    public static final Logger logger = LOGGER;
    /**
     * Created once at class load on the main Looper, so posted tasks run in the main thread's
     * message queue in the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Logger {
        private Logger() {
        }

        public Logger(ConstructorMarker marker) {
            this();
        }

        /** Services must be bound rather than started (Android 8 and later): AdsFacade's launcher choice. */
        public final boolean isEnabled() {
            return isOreoOrLater();
        }

        public final void info(String message) {
            logInfo(message);
        }

        public final void log(String message) {
            logInfo(message);
        }

        public final void info(String tag, String message) {
            logInfoTagged(tag, message);
        }

        public final void debug(String tag, String message) {
            logInfoTagged(tag, message);
        }

        public final boolean isOreoOrLater() {
            return Build.VERSION.SDK_INT >= 26;
        }

        /**
         * The message goes through checkNotNullParameter before the debugEnabled gate, so the
         * check happens even while logging is off.
         */
        public final void logInfo(String message) {
            Checks.checkNotNullParameter(message, StringDecoder.decode(""));
            if (!debugEnabled) {
                return;
            }
            Log.i(logTag, message);
        }

        public final void logTagged(String tag, String message) {
            logInfoTagged(tag, message);
        }

        public final void warnTagged(String tag, String message) {
            logErrorTagged(tag, message);
        }

        public final void logInfoTagged(String tag, String message) {
            Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
            Checks.checkNotNullParameter(message, StringDecoder.decode(""));
            if (!debugEnabled) {
                return;
            }
            Log.i(tag, message);
        }

        public final void warn(String message) {
            logError(message);
        }

        public final void logError(String message) {
            Checks.checkNotNullParameter(message, StringDecoder.decode(""));
            if (!debugEnabled) {
                return;
            }
            Log.e(logTag, message);
        }

        public final void logErrorTagged(String tag, String message) {
            Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
            Checks.checkNotNullParameter(message, StringDecoder.decode(""));
            if (!debugEnabled) {
                return;
            }
            Log.e(tag, message);
        }
    }

    public static final String getLogTag() {
        return logTag;
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    private final boolean isOnMainThread() {
        return Checks.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * On the main thread the task finishes before this returns; from any other thread it is only
     * queued, so its effects may not be visible right after the call.
     */
    protected final void runOnMainThread(UiTask task) {
        Checks.checkNotNullParameter(task, StringDecoder.decode(""));
        if (isOnMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
