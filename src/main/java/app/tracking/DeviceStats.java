/*
 * Static helpers that report figures about the device and the running process: a lowercased
 * identifier built from Build fields, CPU usage sampled from two text files, total PSS through
 * ActivityManager, thread and open-file counts, and the process name with checks derived from it.
 * cpuUsage calls readTotalCpuTime and readProcessCpuTime twice each around a sleep, and
 * readTotalCpuTime writes into the one shared cpuTimes object on every call that gets a line.
 * processName is cached after the first successful lookup. processSuffix and isMainProcess both
 * split that cached name, and processSuffix caches its own result as well.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import kotlin.text.Regex;

public final class DeviceStats {
    private static String cachedSuffix;
    /**
     * Returned by processSuffix when the process name has no usable second part.
     */
    private static String defaultValue;
    public static final DeviceStats INSTANCE;
    /**
     * Shared by all calls to readTotalCpuTime and overwritten field by field each time, so
     * concurrent calls write into the same object.
     */
    private static CpuTimes cpuTimes;
    /**
     * Stays empty until processName finds a match, and emptiness is what triggers a new lookup.
     */
    private static String processName;

    /**
     * Holds seven counters parsed from one line. total adds them, so each must be set before total
     * reflects that line, and readTotalCpuTime sets all seven on each successful call.
     */
    public static final class CpuTimes {
        private long user;
        private long irq;
        private long idle;
        private long system;
        private long nice;
        private long iowait;
        private long softirq;

        public final void setUser(long value) {
            this.user = value;
        }

        public final void setNice(long value) {
            this.nice = value;
        }

        public final void setSystem(long value) {
            this.system = value;
        }

        public final void setIdle(long value) {
            this.idle = value;
        }

        public final void setIowait(long value) {
            this.iowait = value;
        }

        public final void setIrq(long value) {
            this.irq = value;
        }

        public final void setSoftirq(long value) {
            this.softirq = value;
        }

        public final long total() {
            return this.user + this.nice + this.system + this.idle + this.iowait + this.irq + this.softirq;
        }
    }

    private DeviceStats() {
    }

    static {
        defaultValue = StringDecoder.decode("");
        INSTANCE = new DeviceStats();
        cpuTimes = new CpuTimes();
        defaultValue = StringDecoder.decode("");
        processName = "";
    }

    private final int threadCount() {
        // Counts the threads of this VM that are alive at the time; threads in other processes are
        // not visible here.
        return Thread.getAllStackTraces().size();
    }

    /**
     * Removes matches of a decoded pattern from host, manufacturer and model, joins them as
     * manufacturer-model-SDK level-host, and lowercases the result with Locale.ENGLISH so it does
     * not depend on the device locale. If the patterns removed nothing, manufacturer Maker, model
     * X1, SDK 30 and host build would give maker-x1-30-build.
     */
    public static final String deviceId() {
        String host = Build.HOST;
        Checks.checkNotNullExpressionValue(host, StringDecoder.decode(""));
        CharSequence charSequence = host;
        String regex = StringDecoder.decode("");
        String replaced = new Regex(regex).replace(charSequence, StringDecoder.decode(""));
        String manufacturer = Build.MANUFACTURER;
        Checks.checkNotNullExpressionValue(manufacturer, StringDecoder.decode(""));
        CharSequence charSequence2 = manufacturer;
        String regex2 = StringDecoder.decode("");
        String replaced2 = new Regex(regex2).replace(charSequence2, StringDecoder.decode(""));
        String model = Build.MODEL;
        Checks.checkNotNullExpressionValue(model, StringDecoder.decode(""));
        CharSequence charSequence3 = model;
        String regex3 = StringDecoder.decode("");
        String deviceId = replaced2 + "-" + new Regex(regex3).replace(charSequence3, StringDecoder.decode("")) + "-"
                + Build.VERSION.SDK_INT + "-" + replaced;
        Locale locale = Locale.ENGLISH;
        Checks.checkNotNullExpressionValue(locale, StringDecoder.decode(""));
        if (deviceId == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        String lowerCase = deviceId.toLowerCase(locale);
        Checks.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(""));
        return lowerCase;
    }

    /**
     * Blocks the calling thread for 360 ms between two samples and returns the process's share of
     * the total counter increase as a percentage: a process increase of 9 against a total increase
     * of 36 gives 25.0. Any exception from either reader makes the result 0.
     */
    public static final float cpuUsage() {
        float totalDuration = 0.0f;
        try {
            float totalStart = readTotalCpuTime();
            float processStart = readProcessCpuTime();
            Thread.sleep(360L);
            float totalEnd = readTotalCpuTime();
            // Float division by a zero total increase does not throw; it yields NaN or Infinity,
            // which is returned as is.
            totalDuration = 100 * (readProcessCpuTime() - processStart) / (totalEnd - totalStart);
        } catch (Exception e) {
            // any read or parse failure reports zero usage
        }
        return totalDuration;
    }

    /**
     * Reads the first line of a file whose path StringDecoder supplies, parses positions 2 through
     * 8 into cpuTimes and returns their sum.
     */
    public static final long readTotalCpuTime() {
        String[] fields = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))), 1000);
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            Checks.checkNotNullExpressionValue(readLine, StringDecoder.decode(""));
            CharSequence charSequence = readLine;
            // Splitting on a single space keeps an empty string for every extra space in a row,
            // and that empty entry still takes a position. Only trailing empty entries are dropped
            // below.
            List<String> parts = new Regex(" ").split(charSequence, 0);
            List trimmed;
            // drop trailing empty entries
            trimmedSearch:
            {
                if (!parts.isEmpty()) {
                    ListIterator<String> iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                            break trimmedSearch;
                        }
                    }
                }
                trimmed = ListUtils.emptyList();
            }
            Collection collection = trimmed;
            if (collection == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            Object[] array = collection.toArray(new String[0]);
            if (array == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            fields = (String[]) array;
        } catch (Exception e) {
            // fields stay null and are rejected below
        }
        CpuTimes timer = cpuTimes;
        // A failed read leaves fields null, so no value can be returned: the call ends in
        // Checks.throwNpe or in indexing null. A line with fewer than nine fields, or a
        // non-numeric field, fails in the parsing below.
        if (fields == null) {
            Checks.throwNpe();
        }
        timer.setUser(Long.parseLong(fields[2]));
        cpuTimes.setNice(Long.parseLong(fields[3]));
        cpuTimes.setSystem(Long.parseLong(fields[4]));
        cpuTimes.setIdle(Long.parseLong(fields[5]));
        cpuTimes.setIowait(Long.parseLong(fields[6]));
        cpuTimes.setIrq(Long.parseLong(fields[7]));
        cpuTimes.setSoftirq(Long.parseLong(fields[8]));
        return cpuTimes.total();
    }

    /**
     * Uses the same parsing as readTotalCpuTime, but the path is built around this process's pid
     * and the result is the sum of positions 13 to 16: values 120, 30, 0 and 0 there give 150.
     */
    public static final long readProcessCpuTime() {
        String[] fields = null;
        try {
            int myPid = android.os.Process.myPid();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("")
                    + myPid + StringDecoder.decode(""))), 1000);
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            Checks.checkNotNullExpressionValue(readLine, StringDecoder.decode(""));
            CharSequence charSequence = readLine;
            List<String> parts = new Regex(" ").split(charSequence, 0);
            List trimmed;
            // drop trailing empty entries
            trimmedSearch:
            {
                if (!parts.isEmpty()) {
                    ListIterator<String> iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                            break trimmedSearch;
                        }
                    }
                }
                trimmed = ListUtils.emptyList();
            }
            Collection collection = trimmed;
            if (collection == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            Object[] array = collection.toArray(new String[0]);
            if (array == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            fields = (String[]) array;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fields == null) {
            Checks.throwNpe();
        }
        return Long.parseLong(fields[13]) + Long.parseLong(fields[14]) + Long.parseLong(fields[15]) + Long.parseLong(fields[16]);
    }

    /**
     * Looks up a system service by decoded name, casts it to ActivityManager, and returns the
     * total PSS in kilobytes of the first entry for processId. A null or empty result gives 0.
     */
    public static final int totalPss(Context context, int processId) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        if (systemService == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        Debug.MemoryInfo[] memInfo = ((ActivityManager) systemService).getProcessMemoryInfo(new int[]{processId});
        if (memInfo != null && memInfo.length != 0) {
            Debug.MemoryInfo memoryInfo = memInfo[0];
            Checks.checkNotNullExpressionValue(memoryInfo, StringDecoder.decode(""));
            return memoryInfo.getTotalPss();
        }
        return 0;
    }

    public final int selfThreadCount(int processId) {
        // Only answers for this process, because threadCount sees this VM's threads alone; any
        // other pid gives 0.
        if (processId == android.os.Process.myPid()) {
            return threadCount();
        }
        return 0;
    }

    /**
     * Counts the entries of a directory whose path is formatted from processId. A path that is
     * missing, is not a directory or cannot be listed gives 0.
     */
    public static final int openFileCount(int processId) {
        Formatter2 formatter2 = Formatter2.INSTANCE;
        String procFdFmt = StringDecoder.decode("");
        Object[] arr = {processId};
        String format = String.format(procFdFmt, Arrays.copyOf(arr, arr.length));
        Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        File fdDir = new File(format);
        if (fdDir.exists() && fdDir.isDirectory()) {
            String[] list = fdDir.list();
            return list != null ? list.length : 0;
        }
        return 0;
    }

    public final String processName(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // Looks up the name only while the cache is empty, so a failed lookup is retried on the
        // next call and a found name is reused.
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
                if (am != null) {
                    // Scans every running process instead of stopping at the first match, so the
                    // last entry with this pid wins. A null list throws inside the try and leaves
                    // the name unresolved.
                    for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                        if (processInfo.pid == pid) {
                            String name = processInfo.processName;
                            Checks.checkNotNullExpressionValue(name, StringDecoder.decode(""));
                            processName = name;
                        }
                    }
                }
            } catch (Exception e) {
                // process name stays unresolved
            }
        }
        return processName;
    }

    public static final String processSuffix(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // The suffix is cached only after a non-empty process name was found. An empty name
        // returns an empty string and leaves the cache unset for the next call.
        if (cachedSuffix == null) {
            String currentProcess = INSTANCE.processName(context);
            CharSequence charSequence = currentProcess;
            if (TextUtils.isEmpty(charSequence)) {
                return "";
            }
            if (currentProcess == null) {
                Checks.throwNpe();
            }
            String regex = StringDecoder.decode("");
            List<String> parts = new Regex(regex).split(charSequence, 0);
            List trimmed;
            // drop trailing empty entries
            trimmedSearch:
            {
                if (!parts.isEmpty()) {
                    ListIterator<String> iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                            break trimmedSearch;
                        }
                    }
                }
                trimmed = ListUtils.emptyList();
            }
            Collection collection = trimmed;
            if (collection == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            Object[] array = collection.toArray(new String[0]);
            if (array == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            String[] split = (String[]) array;
            String tmpSuffix = "";
            // Only the second part is used: parts [app, remote, x] give remote, while a single
            // part or an empty second part gives defaultValue.
            if (split.length > 1) {
                tmpSuffix = split[1];
            }
            cachedSuffix = TextUtils.isEmpty(tmpSuffix) ? defaultValue : tmpSuffix;
        }
        String str = cachedSuffix;
        if (str == null) {
            Checks.throwNpe();
        }
        return str;
    }

    /**
     * Returns true only when the process name splits into exactly one part after trailing empty
     * parts are dropped, so a name ending in the separator still counts as main. An empty name
     * gives false.
     */
    public static final boolean isMainProcess(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        String processName = INSTANCE.processName(context);
        CharSequence charSequence = processName;
        if (TextUtils.isEmpty(charSequence)) {
            return false;
        }
        Checks.checkNotNullExpressionValue(processName, StringDecoder.decode(""));
        String regex = StringDecoder.decode("");
        List<String> parts = new Regex(regex).split(charSequence, 0);
        List trimmed;
        // drop trailing empty entries
        trimmedSearch:
        {
            if (!parts.isEmpty()) {
                ListIterator<String> iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                        break trimmedSearch;
                    }
                }
            }
            trimmed = ListUtils.emptyList();
        }
        Collection collection = trimmed;
        if (collection == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        Object[] array = collection.toArray(new String[0]);
        if (array == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return ((String[]) array).length == 1;
    }

    public static final double nanosToMillis(long nanos) {
        // Divides as double, so fractions survive: 1,500,000 ns gives 1.5 ms.
        return ((double) nanos) / 1000000;
    }

    public static final long millisToNanos(long millis) {
        // Long multiplication wraps around for inputs above about 9.2 × 10^12 ms.
        return millis * 1000000;
    }
}
