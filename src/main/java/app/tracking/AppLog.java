/*
 * Static logger over android.util.Log that prefixes each message with the calling class, line and
 * method taken from the stack. debug, info and error go through logAt. logAt drops everything when
 * disabled, otherwise asks resolveCaller for the tag, the message text and the location prefix,
 * and passes prefix plus message to logChunked. logChunked cuts long text into 4000-character
 * pieces, and writeLog sends each piece to the matching Log level. enabled and useClassTag are
 * static switches shared by every call.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class AppLog {

    public static final String defaultTag = StringDecoder.decode("");

    private static String customTag;

    private static final String nullText = StringDecoder.decode("");

    private static final String argPrefix = StringDecoder.decode("");

    private static final String nullValue = StringDecoder.decode("");

    private static final String unknownTag = StringDecoder.decode("");

    private static final String classSuffix = StringDecoder.decode("");

    private static final int MODE_VERBOSE = 1;

    private static final int MODE_DEBUG = 2;

    private static final int MODE_INFO = 3;

    private static final int MODE_WARN = 4;

    private static final int MODE_ERROR = 5;

    private static final int MODE_WTF = 6;

    public static final String lineSeparator = System.getProperty(StringDecoder.decode(""));

    /**
     * Checked first in logAt; when false, nothing is computed or written, and the stack walk is
     * skipped too.
     */
    private static boolean enabled = true;

    /**
     * When true, the tag comes from the caller or from the calling class name. When false, every
     * message uses customTag and the tag argument is ignored.
     */
    private static boolean useClassTag = true;

    public static void setEnabled(boolean enabled) {
        AppLog.enabled = enabled;
    }

    public static void debug(String tag, Object... objects) {
        logAt(MODE_DEBUG, tag, objects);
    }

    public static void info(String tag, Object... objects) {
        logAt(MODE_INFO, tag, objects);
    }

    public static void error(String tag, Object... objects) {
        logAt(MODE_ERROR, tag, objects);
    }

    private static void logAt(int mode, String tag, Object... objects) {
        if (!enabled) {
            return;
        }
        String[] strings = resolveCaller(tag, objects);
        String msg = strings[1];
        String info = strings[2];
        tag = strings[0];
        // Only the six known modes reach logChunked; any other int is dropped without output.
        switch (mode) {
            case MODE_VERBOSE:
            case MODE_DEBUG:
            case MODE_INFO:
            case MODE_WARN:
            case MODE_ERROR:
            case MODE_WTF:
                logChunked(mode, tag, info + msg);
                break;
        }
    }

    // Log output is split into segments of at most 4000 characters.
    private static void logChunked(int mode, String tag, String msg) {
        // Example: a 9000-character message gives count 2. The loop writes [0,4000) and
        // [4000,8000), and the call after the loop writes the remaining [8000,9000).
        int segmentSize = 4 * 1000;
        long length = msg.length();
        if (length >= segmentSize) {
            int count = (int) (length / segmentSize);
            int pos = 0;
            for (int i = 0; i < count; i++) {
                int index = pos + segmentSize;
                writeLog(mode, tag, msg.substring(pos, index));
                pos = index;
            }
            writeLog(mode, tag, msg.substring(pos, msg.length()));
        } else {
            writeLog(mode, tag, msg);
        }
    }

    /**
     * Uses the same mode numbers as logAt; an unknown mode writes nothing.
     */
    private static void writeLog(int mode, String tag, String msg) {
        switch (mode) {
            case MODE_VERBOSE:
                Log.v(tag, msg);
                break;
            case MODE_DEBUG:
                Log.d(tag, msg);
                break;
            case MODE_INFO:
                Log.i(tag, msg);
                break;
            case MODE_WARN:
                Log.w(tag, msg);
                break;
            case MODE_ERROR:
                Log.e(tag, msg);
                break;
            case MODE_WTF:
                Log.wtf(tag, msg);
                break;
        }
    }

    /**
     * Returns {tag, message, location prefix} in that order, and logAt reads them by position.
     */
    private static String[] resolveCaller(String tag, Object... args) {

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement target;
        // Scanning starts at frame 5 and stops at the first frame whose file name is null or lacks
        // the decoded marker. If no frame qualifies, position stays 5 and that frame is used.
        int position = 5;
        for (int i = position; i < trace.length; i++) {
            String file = trace[i].getFileName();
            if (file == null || !file.contains(StringDecoder.decode(""))) {
                position = i;
                break;
            }
        }
        target = trace[position];

        String className = target.getClassName();
        // The class name is split on a decoded separator and only the last piece is kept. If that
        // still contains a second decoded marker, only the part before it is kept; classSuffix is
        // appended at each step.
        String[] classSegments = className.split(StringDecoder.decode(""));
        if (classSegments.length > 0) {
            className = classSegments[classSegments.length - 1] + classSuffix;
        }
        if (className.contains(StringDecoder.decode(""))) {
            className = className.split(StringDecoder.decode(""))[0] + classSuffix;
        }

        String method = target.getMethodName();
        int lineNumber = target.getLineNumber();
        // getLineNumber can be negative, for example -2 for native methods; clamping to 0 keeps a
        // plain number in the prefix.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // Upper-cases the first letter with Locale.US so the output does not depend on the device
        // locale; onCreate becomes OnCreate.
        String methodNameShort = method.substring(0, 1).toUpperCase(Locale.US) + method.substring(1);

        // A null tag falls back to the short class name. With useClassTag on, a tag that is still
        // empty becomes unknownTag.
        if (tag == null) {
            tag = className;
        }

        if (useClassTag && TextUtils.isEmpty(tag)) {
            tag = unknownTag;
        } else if (!useClassTag) {
            tag = customTag;
        }

        // With no arguments the message is defaultTag, so formatArgs never receives an empty
        // array.
        java.lang.String msg = (args == null) || (args.length == 0) ? defaultTag : formatArgs(args);
        java.lang.String info = StringDecoder.decode("") + className + StringDecoder.decode("") + lineNumber
                + StringDecoder.decode("") + methodNameShort + StringDecoder.decode("");

        return new java.lang.String[]{tag, msg, info};
    }

    /**
     * A single argument prints as its toString, or nullValue when it is null. Two or more start
     * with a newline and put each argument on its own line, labelled with argPrefix and its index,
     * with null shown as nullValue.
     */
    private static String formatArgs(Object... objects) {
        String msg = nullValue;
        if (objects.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object arg = objects[i];
                if (arg == null) {
                    sb.append(argPrefix + StringDecoder.decode("") + i + StringDecoder.decode("") + StringDecoder.decode(""))
                            .append(nullValue)
                            .append("\n");
                } else {
                    sb.append(argPrefix + StringDecoder.decode("") + i + StringDecoder.decode("") + StringDecoder.decode(""))
                            .append(arg.toString())
                            .append("\n");
                }
            }
            msg = sb.toString();
        } else {
            Object arg = objects[0];
            msg = arg == null ? nullValue : arg.toString();
        }
        return msg;
    }
}
