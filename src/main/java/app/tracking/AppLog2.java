/*
 * Static helpers that log debug and warning messages and print stack traces only while the shared
 * enabled flag is set, tagging each message with a base tag plus an optional parent name.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

public class AppLog2 {

    private static String tag;

    private static boolean enabled;

    public static void logForClass(Class cls, String message) {
        logTagged(cls.getSimpleName(), message);
    }

    public static void logMessage(String message) {
        logTagged("", message);
    }

    public static void logTagged(String parent, String message) {
        if (enabled) Log.d(buildTag(parent), message);
    }

    public static void warnTagged(String parent, String message) {
        if (enabled) Log.w(buildTag(parent), message);
    }

    public static void logError(Throwable e) {
        if (enabled && null != e)  {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static String buildTag(String parent) {
        // A null or empty parent gives the base tag alone; otherwise both go through a decoded
        // format pattern.
        return TextUtils.isEmpty(parent) ? tag : String.format(StringDecoder.decode(""), tag, parent);
    }
}
