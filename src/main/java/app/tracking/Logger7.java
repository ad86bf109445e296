/*
 * Routes log messages to an optional LogHandler and otherwise to android.util.Log. The level-named
 * methods funnel through printLog$default into printLog. printLog filters by level and flags,
 * writes the message, then writes any throwable's stack trace as a second entry with the same
 * level and tag. The level values match android.util.Log priorities, from VERBOSE 2 to ERROR 6.
 */
package app.tracking;

import android.util.Log;

public final class Logger7 {

    public static final Logger7 INSTANCE = new Logger7();

    /**
     * When set and its handle returns true, the message counts as consumed and is not passed to
     * android.util.Log.
     */
    private static LogHandler handler;
    private static int NO_FLAGS;
    private static int ERROR = 6;
    private static int WARN = 5;
    private static int INFO = 4;
    private static int DEBUG = 3;
    private static int VERBOSE = 2;
    /**
     * Messages below this level (INFO, 4) get past printLog only through the flag check.
     */
    private static int minLevel = INFO;
    private static int BIT_1 = 1;
    private static int BIT_2 = 2;
    private static int BIT_4 = 4;
    private static int BIT_8 = 8;
    private static int BIT_16 = 16;
    private static int BIT_32 = 32;
    private static int BIT_64 = 64;
    private static int BIT_128 = 128;
    private static int BIT_256 = 256;
    private static int BIT_512 = 512;
    private static int BIT_1024 = 1024;
    private static int BIT_2048 = 2048;
    private static int BIT_4096 = 4096;
    private static int BIT_8192 = 8192;
    private static int BIT_16384 = 16384;
    private static int BIT_32768 = 32768;
    private static int BIT_65536 = 65536;
    private static int BIT_131072 = 131072;
    private static int ALL_FLAGS = -1;
    /**
     * ALL_FLAGS is -1, so OR-ing in the other bits changes nothing and defaultFlags stays -1 with
     * every bit set. Any non-zero flags value therefore intersects it in printLog and bypasses the
     * level check.
     */
    private static int defaultFlags = ALL_FLAGS | BIT_4096 | BIT_8 | BIT_16 | BIT_32768;

    private Logger7() {}

    public interface LogHandler {
        boolean handle(int level, String tag, String message);
    }

    /**
     * Bit 16 of the mask marks the throwable as omitted and replaces it with null; the trailing
     * Object is ignored. Every caller here passes 16, so no throwable reaches printLog through
     * this path.
     */
    public static  void printLog$default(Logger7 logger7, int flags, int level, String tag, String message, Throwable tr, int geshu, Object obj) {
        if ((geshu & 16) != 0) {
            tr = null;
        }
        logger7.printLog(flags, level, tag, message, tr);
    }

    public final void writeLog(int level, String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        LogHandler logHandler = handler;
        if (logHandler != null) {
            if (logHandler.handle(level, tag, message)) {
                return;
            }
        }
        // Log.println takes the level as its priority, so level values must be valid Log
        // priorities.
        Log.println(level, tag, message);
    }

    public final void logAtLevel(int level, String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        // The default flags are -1, so messages sent here are never dropped, whatever their level.
        printLog$default(this, defaultFlags, level, tag, message, null, 16, null);
    }

    public final void debug(int flags, String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        // Example: debug(0, tag, msg) gives level 3 < 4 and 0 & -1 == 0, so printLog drops it; any
        // non-zero flags let it through.
        printLog$default(this, flags, DEBUG, tag, message, null, 16, null);
    }

    public final void debug(String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        debug(defaultFlags, tag, message);
    }

    public final void info(int flags, String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        printLog$default(this, flags, INFO, tag, message, null, 16, null);
    }

    public final void info(String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        info(defaultFlags, tag, message);
    }

    public final void warn(int flags, String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        printLog$default(this, flags, WARN, tag, message, null, 16, null);
    }

    public final void warn(String tag, String message) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        warn(defaultFlags, tag, message);
    }


    public final void printLog(int flags, int level, String tag, String message, Throwable throwable) {
        Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
        Checks.checkNotNullParameter(message, StringDecoder.decode(""));
        // Messages below the minimum level are dropped unless one of their flags is enabled.
        if (level < minLevel && (flags & defaultFlags) == NO_FLAGS) {
            return;
        }
        writeLog(level, tag, message);
        // The stack trace is written as a separate entry after the message and goes through the
        // same handler decision.
        if (throwable != null) {
            String stackTraceString = Log.getStackTraceString(throwable);
            Checks.checkNotNullExpressionValue(stackTraceString, StringDecoder.decode(""));
            writeLog(level, tag, stackTraceString);
        }
    }

}
