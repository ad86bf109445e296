/*
 * Singleton logging helper. The instance log method checks both arguments for null and writes at
 * Android info level. isDebug returns a constant that is false, and the static helpers pass
 * straight through to AppLog2.
 */
package app.tracking;

import android.util.Log;

public final class Logger2 {

    public static final Logger2 INSTANCE = new Logger2();
    private static final boolean DEBUG=false;

    private Logger2() {


    }

    public final boolean isDebug() {
        return DEBUG;
    }

    public final void log(String tag, String msg) {
        Checks.checkParameterNotNull(tag, StringDecoder.decode("FQVV"));
        Checks.checkParameterNotNull(msg, StringDecoder.decode("DBdV"));
        Log.i(tag, msg);
    }

    public static void logTagged(String tag, String message) { AppLog2.logTagged(tag, message); }

    public static void logForClass(Class cls, String message) { AppLog2.logForClass(cls, message); }

    public static void logError(Throwable e) { AppLog2.logError(e); }

}
