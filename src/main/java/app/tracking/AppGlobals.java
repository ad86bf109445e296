package app.tracking;

import android.content.Context;

/** Process-wide values shared by the tracking code: the application context and the debug-log switch. */
public final class AppGlobals {
    public static Context context;
    public static boolean debugLogging;

    private AppGlobals() {
    }
}
