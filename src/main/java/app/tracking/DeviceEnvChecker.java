/*
 * Scores the running device against a series of environment checks and reports what it read.
 * detectRisk drives everything. It replaces the shared static props map, then runs eight checks in
 * a fixed order: a key lookup in a parsed file, a substring search in a file's text, battery
 * level, battery status, existence of ten paths, two system properties read through reflection,
 * and a shell command's output. Each check records a 0/1 flag, and most also record the raw value;
 * each hit adds one to the score. The score and the Build-field result of isEmulator are then
 * added, a copy of the map goes to the reporter sink when one is set, and the method returns true
 * when the score exceeds two. isEmulator writes into props, so it may only run after detectRisk
 * has created the map.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Scanner;
import kotlin.text.Charsets;
import kotlin.text.Regex;

public final class DeviceEnvChecker {

    /**
     * Single shared instance; the constructor is private, so callers reach detectRisk through this
     * field.
     */
    public static final DeviceEnvChecker INSTANCE;
    private static final String TAG;
    /**
     * Event name passed to logPriorityEvent when the collected map is reported; the static
     * initializer assigns it again.
     */
    private static String procPath = StringDecoder.decode("");
    /**
     * Ten fixed paths that countRootFiles probes for existence; the array is built once in the
     * static initializer.
     */
    private static final String[] rootPaths;
    /**
     * Readings gathered by one detectRisk run. It stays null until the first run, and every run
     * replaces it with a new map, so values from an earlier call never carry into the next.
     */
    private static Map<String, Object> props;

    static {
        INSTANCE = new DeviceEnvChecker();
        TAG = DeviceEnvChecker.class.getSimpleName();
        procPath = StringDecoder.decode("");
        rootPaths = new String[]{
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")};
    }

    private DeviceEnvChecker() {
    }

    /**
     * Walks a chain of substring tests on Build fields: fingerprint twice, model three times, then
     * manufacturer. The first match stops the chain and leaves the result at 1. If none match, the
     * result is still 1 when brand and device both match, or when the product equals a fixed
     * string; otherwise it is 0. The four raw Build values are recorded in props in every case.
     */
    private final int isEmulator() {
        boolean emulator = true;
        if (!TextSearch.contains((CharSequence) Build.FINGERPRINT, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
            String value = Build.FINGERPRINT;
            Checks.checkNotNull(value, StringDecoder.decode(""));
            if (!TextSearch.contains((CharSequence) value, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                value = Build.MODEL;
                Checks.checkNotNull(value, StringDecoder.decode(""));
                if (!TextSearch.contains((CharSequence) value, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                    value = Build.MODEL;
                    Checks.checkNotNull(value, StringDecoder.decode(""));
                    if (!TextSearch.contains((CharSequence) value, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                        String model = Build.MODEL;
                        Checks.checkNotNull(model, StringDecoder.decode(""));
                        if (!TextSearch.contains((CharSequence) model, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                            String manufacturer = Build.MANUFACTURER;
                            Checks.checkNotNull(manufacturer, StringDecoder.decode(""));
                            if (!TextSearch.contains((CharSequence) manufacturer, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                                // a matching brand only counts together with a matching device
                                boolean brandAndDevice = false;
                                value = Build.BRAND;
                                Checks.checkNotNull(value, StringDecoder.decode(""));
                                if (TextSearch.contains((CharSequence) value, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
                                    value = Build.DEVICE;
                                    Checks.checkNotNull(value, StringDecoder.decode(""));
                                    brandAndDevice = TextSearch.contains((CharSequence) value, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null);
                                }
                                // Either the brand-plus-device pair or the exact product match
                                // keeps the device flagged; only when both fail does the result
                                // drop to 0.
                                if (!brandAndDevice && !Checks.areEqual((Object) StringDecoder.decode(""), (Object) Build.PRODUCT)) {
                                    emulator = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        int result = emulator ? 1 : 0;
        Map<String, Object> props = DeviceEnvChecker.props;
        // props is null only if this runs before detectRisk has assigned it.
        if (props == null) {
            Checks.throwNpe();
        }

        // Raw values are stored regardless of the outcome, so the report shows what the decision
        // was based on.
        props.put(StringDecoder.decode(""), Build.FINGERPRINT);
        props.put(StringDecoder.decode(""), Build.MODEL);
        props.put(StringDecoder.decode(""), Build.MANUFACTURER);
        props.put(StringDecoder.decode(""), Build.BRAND);
        return result;
    }

    /**
     * Returns one key's value from the map that loadProperties builds. The result is null when the
     * file cannot be read or the key is absent. The file is parsed again on every call.
     */
    private final String readBuildProp() {
        return (String) this.loadProperties().get(StringDecoder.decode(""));
    }

    /**
     * Reads the file line by line and splits each line with a regex. A line is kept only if at
     * least two parts remain after trailing empty parts are dropped. The first two parts are
     * trimmed and stored as key and value; any further parts are ignored, and a repeated key keeps
     * the last value. On any exception it logs the stack trace in debug builds and returns
     * whatever was parsed up to that point.
     */
    private final Map<String, String> loadProperties() {
        HashMap<String, String> result = new HashMap<>();

        try {
            Scanner scanner = new Scanner(new File(StringDecoder.decode("")));

            while (scanner.hasNextLine()) {
                String string = scanner.nextLine();
                Checks.checkNotNull(string, StringDecoder.decode(""));
                List<String> values = (new Regex(StringDecoder.decode(""))).split((CharSequence) string, 0);

                // drop trailing empty parts
                List parts = null;
                // Scans from the end for the last non-empty part. Example: ["a","b","",""] stops
                // at "b", nextIndex() is 1, and take(2) gives ["a","b"]. A line whose parts are
                // all empty leaves parts null, and it becomes an empty list below.
                if (!values.isEmpty()) {
                    ListIterator<String> iterator = values.listIterator(values.size());

                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            parts = ListUtils.take((Iterable) values, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                if (parts == null) {
                    parts = ListUtils.emptyList();
                }

                Collection sep = (Collection) parts;
                if (sep == null) {
                    throw new NullPointerError(StringDecoder.decode(""));
                }

                Object[] array = sep.toArray(new String[0]);
                if (array == null) {
                    throw new NullPointerError(StringDecoder.decode(""));
                }

                String[] pair = (String[]) array;
                // A line with no separator, or with text only before a trailing separator, yields
                // one part and is skipped.
                if (pair.length > 1) {
                    Map<String, String> target = (Map) result;

                    // trim whitespace around the key
                    CharSequence key = (CharSequence) pair[0];
                    // Two-phase trim: start moves past leading characters at or below a space,
                    // then end moves back past trailing ones. Example: "  key " gives start 2, end
                    // 4, so the key is "key". An all-blank key ends with start equal to end plus
                    // one, which produces an empty string.
                    int start = 0;
                    int end = key.length() - 1;
                    boolean startFound = false;

                    while (start <= end) {
                        boolean blank = key.charAt(!startFound ? start : end) <= ' ';

                        if (!startFound) {
                            if (!blank) {
                                startFound = true;
                            } else {
                                ++start;
                            }
                        } else {
                            if (!blank) {
                                break;
                            }

                            --end;
                        }
                    }

                    String trimmedKey = key.subSequence(start, end + 1).toString();

                    // trim whitespace around the value
                    CharSequence value = (CharSequence) pair[1];
                    // Same trim applied to the value; start, end and startFound are reset because
                    // the key loop changed them.
                    start = 0;
                    end = value.length() - 1;
                    startFound = false;

                    while (start <= end) {
                        boolean blank = value.charAt(!startFound ? start : end) <= ' ';

                        if (!startFound) {
                            if (!blank) {
                                startFound = true;
                            } else {
                                ++start;
                            }
                        } else {
                            if (!blank) {
                                break;
                            }

                            --end;
                        }
                    }

                    target.put(trimmedKey, value.subSequence(start, end + 1).toString());
                }
            }
        } catch (Exception e) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                String trace = Arrays.toString(e.getStackTrace());
                Checks.checkNotNull(trace, StringDecoder.decode(""));
                logger.log(tag, trace);
            }
        }

        return (Map) result;
    }

    /**
     * Reads the whole file into one string, with line breaks dropped because lines are appended
     * without separators. A missing file returns an empty string. An IOException in the read loop
     * keeps the text read so far. Any other Throwable, including an IOException from the first
     * readLine (which sits outside the inner try), is rethrown unchecked through sneakyThrow.
     */
    private final String readFileContents() {
        try {
            InputStream in;

            try {
                in = (InputStream) (new FileInputStream(StringDecoder.decode("")));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }

            BufferedReader reader = new BufferedReader((Reader) (new InputStreamReader(in)), 8192);
            StringBuilder sb = new StringBuilder();

            // The first read happens before the inner try, so its failure bypasses that handler
            // and goes to the outer catch.
            String line = reader.readLine();
            try {
                while (line != null) {
                    sb.append(line);
                    line = reader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the loop failed, so both streams are closed before the
                // partial text is returned.
                try {
                    reader.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String contents = sb.toString();
            Checks.checkNotNull(contents, StringDecoder.decode(""));
            return contents;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Collects emulator and root indicators; more than two hits count as a risky environment.
    public final boolean detectRisk(Context context) {
        // The context is needed only for the two battery reads.
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        // A new map on each call; the local alias is what all later puts go through.
        DeviceEnvChecker.props = (Map) (new HashMap());
        Map<String, Object> props = DeviceEnvChecker.props;
        int score = 0;

        String buildProp = this.readBuildProp();
        if (buildProp != null) {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), buildProp);
        }

        // First check: a hit when the looked-up value contains either of two substrings. A missing
        // value counts as no hit.
        if (buildProp != null
                && (TextSearch.contains((CharSequence) buildProp, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)
                || TextSearch.contains((CharSequence) buildProp, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null))) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode(""));
            }

            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
            ++score;
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        // readFileContents returns an empty string rather than null when the file is missing, so
        // the searches below run safely, and empty text counts as no hit.
        String fileContents = this.readFileContents();
        if (props == null) {
            Checks.throwNpe();
        }

        props.put(StringDecoder.decode(""), fileContents);
        // A hit when any one of three substrings appears in the text.
        if (!TextSearch.contains((CharSequence) fileContents, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)
                && !TextSearch.contains((CharSequence) fileContents, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)
                && !TextSearch.contains((CharSequence) fileContents, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        } else {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode("") + fileContents);
            }

            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
            ++score;
        }

        // null here means no battery intent or a non-positive level; it is stored as an empty
        // string so the map never holds null.
        String batteryLevel = this.getBatteryLevel(context);
        if (props == null) {
            Checks.throwNpe();
        }

        props.put(StringDecoder.decode(""), batteryLevel != null ? batteryLevel : "");
        // A missing battery level counts as a hit.
        if (TextUtils.isEmpty((CharSequence) batteryLevel)) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode("") + batteryLevel);
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        String batteryStatus = this.getBatteryStatus(context);
        if (props == null) {
            Checks.throwNpe();
        }

        props.put(StringDecoder.decode(""), batteryStatus != null ? batteryStatus : "");
        // Same rule for battery status: no readable status adds one.
        if (TextUtils.isEmpty((CharSequence) batteryStatus)) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode("") + batteryStatus);
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        // Any number of existing paths adds only one. Example: three of the ten paths exist, so
        // rootFileCount is 3 and the score rises by 1.
        int rootFileCount = this.countRootFiles();
        if (rootFileCount > 0) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode("") + rootFileCount);
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        // A hit when this property is missing, empty, or unreadable, since invokeSystemProperty
        // returns null on any reflection failure.
        if (TextUtils.isEmpty((CharSequence) this.invokeSystemProperty(StringDecoder.decode("")))) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode(""));
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        String propValue = this.invokeSystemProperty(StringDecoder.decode(""));
        boolean empty = TextUtils.isEmpty((CharSequence) propValue);
        // The non-short-circuit | evaluates both sides. The check hits when the property contains
        // the substring, and also when it is empty or null.
        if ((propValue != null && TextSearch.contains((CharSequence) propValue, (CharSequence) StringDecoder.decode(""), false, 2, (Object) null)) | empty) {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode(""));
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        } else {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        }

        String shellOutput = this.execShell(StringDecoder.decode(""));
        // Only non-empty shell output clears the check; null from a failed exec or empty output
        // adds one.
        if (shellOutput != null && shellOutput.length() != 0) {
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 0);
        } else {
            if (Logger2.INSTANCE.isDebug()) {
                Logger2 logger = Logger2.INSTANCE;
                String tag = TAG;
                Checks.checkNotNull(tag, StringDecoder.decode(""));
                logger.log(tag, StringDecoder.decode(""));
            }

            ++score;
            if (props == null) {
                Checks.throwNpe();
            }

            props.put(StringDecoder.decode(""), 1);
        }

        if (Logger2.INSTANCE.isDebug()) {
            Logger2 logger = Logger2.INSTANCE;
            String tag = TAG;
            Checks.checkNotNull(tag, StringDecoder.decode(""));
            logger.log(tag, StringDecoder.decode("") + score);
        }

        if (props == null) {
            Checks.throwNpe();
        }

        // The score is stored before isEmulator runs, and the emulator result is recorded but
        // never added to the score.
        props.put(StringDecoder.decode(""), score);
        if (props == null) {
            Checks.throwNpe();
        }

        props.put(StringDecoder.decode(""), this.isEmulator());
        EventReporter2 reporterSink = Reporter.instance.getReporterSink();
        if (reporterSink != null) {
            if (props == null) {
                Checks.throwNpe();
            }

            // A new HashMap built from props is handed over, so the sink holds its own map rather
            // than the static one.
            reporterSink.logPriorityEvent(procPath, (Map) (new HashMap(props)));
        }

        if (Logger2.INSTANCE.isDebug()) {
            Logger2 logger = Logger2.INSTANCE;
            String tag = TAG;
            Checks.checkNotNull(tag, StringDecoder.decode(""));
            if (props == null) {
                Checks.throwNpe();
            }

            logger.log(tag, props.toString());
        }

        // Three or more hits out of eight checks return true. Example: battery level missing,
        // battery status missing and empty shell output give a score of 3, so the result is true.
        return score > 2 ? true : false;
    }

    /**
     * Counts how many of the ten rootPaths exist, logging each existing path in debug builds. The
     * result ranges from 0 to 10.
     */
    private final int countRootFiles() {
        Map priorities = (Map) (new HashMap());
        String[] paths = rootPaths;
        int existCount = 0;

        for (String path : paths) {
            File file = new File(path);
            priorities.put(path, file.exists());
            if (file.exists()) {
                ++existCount;
                if (Logger2.INSTANCE.isDebug()) {
                    Logger2 logger = Logger2.INSTANCE;
                    String tag = TAG;
                    Checks.checkNotNull(tag, StringDecoder.decode(""));
                    logger.log(tag, StringDecoder.decode("") + path);
                }
            }
        }

        return existCount;
    }

    /**
     * Registering a null receiver returns the current sticky intent for the filter without keeping
     * a registration. Only a positive level extra is returned as text. Example: 57 gives "57",
     * while 0 or the default of -1 gives null. Any registration exception also gives null.
     */
    private final String getBatteryLevel(Context context) {
        String result = null;
        if (context == null) {
            return null;
        }

        Intent batteryStatus;
        try {
            batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
        } catch (Exception e) {
            return null;
        }

        if (batteryStatus == null) {
            return null;
        } else {
            int level = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
            if (level > 0) {
                result = String.valueOf(level);
            }

            return result;
        }
    }

    /**
     * Same sticky-intent read as getBatteryLevel, for a different extra; non-positive values and
     * failures give null.
     */
    private final String getBatteryStatus(Context context) {
        String result = null;
        if (context == null) {
            return null;
        }

        Intent batteryStatus;
        try {
            batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecoder.decode("")));
        } catch (Exception e) {
            return null;
        }

        if (batteryStatus == null) {
            return null;
        } else {
            int status = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
            if (status > 0) {
                result = String.valueOf(status);
            }

            return result;
        }
    }

    /**
     * Loads a class by name and calls its static one-String method with a null receiver, passing
     * name. A non-null return is cast to String. Any failure, such as a missing class or method, a
     * failed invocation or a non-String result, is swallowed and gives null.
     */
    private final String invokeSystemProperty(String name) {
        String result = null;

        try {
            Class localClass = Class.forName(StringDecoder.decode(""));
            Method localMethod = localClass.getMethod(StringDecoder.decode(""), new Class[]{String.class});
            Object propName = localMethod.invoke((Object) null, new Object[]{name});
            if (propName != null) {
                result = (String) propName;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Starts a process, writes cmd followed by a newline to its standard input, closes that input,
     * waits for exit, then reads its standard output. Any exception returns null. The finally
     * block closes both streams and destroys the process on every path.
     */
    private final String execShell(String cmd) {
        BufferedOutputStream stdin = null;
        BufferedInputStream stdout = null;
        Process process = null;

        String result;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            if (process == null) {
                Checks.throwNpe();
            }

            stdin = new BufferedOutputStream(process.getOutputStream());
            stdout = new BufferedInputStream(process.getInputStream());
            byte[] bytes = (cmd + "\n").getBytes(Charsets.UTF_8);
            Checks.checkNotNull(bytes, StringDecoder.decode(""));
            stdin.write(bytes);
            stdin.flush();
            // Closing stdin here signals end of input, so a process that reads until end of input
            // can finish and let waitFor return. The second close in finally is then harmless.
            stdin.close();
            process.waitFor();
            result = this.readStream(stdout);
        } catch (Exception e) {
            return null;
        } finally {
            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (stdout != null) {
                try {
                    stdout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }

    /**
     * Reads in 512-byte chunks and stops after the first read that returns fewer than 512 bytes.
     * Example: 1300 available bytes are read as 512, 512 and 276, and the loop then ends. A read
     * error keeps the text gathered so far, and a null stream gives an empty string.
     */
    private final String readStream(BufferedInputStream stream) {
        if (stream == null) {
            return "";
        } else {
            byte[] buffer = new byte[512];
            StringBuilder sb = new StringBuilder();

            try {
                int read;
                do {
                    read = stream.read(buffer);
                    if (read > 0) {
                        Charset charset = Charsets.UTF_8;
                        sb.append(new String(buffer, 0, read, charset));
                    }
                } while (read >= 512);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String text = sb.toString();
            Checks.checkNotNull(text, StringDecoder.decode(""));
            return text;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
