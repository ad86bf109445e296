package app.tracking;

import android.util.Log;

/** Debug log of labelled values, and of errors (errors are always logged). */
public final class Logger5 {
    private static final String TAG = Logger5.class.getSimpleName();

    private Logger5() {
    }

    public static void log(String label, String value) {
        if (AppHost.INSTANCE.isDebug()) {
            Log.d(TAG, value == null ? String.valueOf(label) : label + " " + value);
        }
    }

    public static void logError(Throwable error) {
        if (error != null) {
            Log.w(TAG, String.valueOf(error.getMessage()), error);
        }
    }

    public static void logThrowable(Throwable error) {
        logError(error);
    }
}
