package app.tracking;

import android.util.Log;

/** Debug log of single messages; quiet unless the app runs in debug mode. */
public final class Logger4 {
    private static final String TAG = Logger4.class.getSimpleName();

    private Logger4() {
    }

    public static void log(String message) {
        if (AppHost.INSTANCE.isDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
