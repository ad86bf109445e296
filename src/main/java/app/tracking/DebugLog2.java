package app.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class DebugLog2 {
    private static Boolean debuggable = null;

    // Method to initialize the debuggable status of the app.
    // It checks if the app's flags indicate that it's in debug mode.
    public static void init(Context context) {
        // Ensure that context is not null and debuggable is not yet set.
        if (context != null && debuggable == null) {
            // Check if the application's flags include FLAG_DEBUGGABLE.
            debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    // Method to check if the app is in debug mode.
    // It returns the value of the debuggable flag if it is not null,
    // otherwise, it defaults to false.
    public static boolean isDebuggable() {
        return debuggable != null ? debuggable : false;
    }

    // Method to log a debug message.
    // This logs the message only if the app is in debug mode.
    public static void log(String tag, String msg) {
        if (isDebuggable()) {
            Log.d(tag, msg);
        }
    }
}
