/*
 * Keeps process-wide session state in static fields: the app context, a ConfigStore2 used to save
 * reports, a LaunchTracker, a PrefStore cache and the session start time. initialize must run
 * first; it resolves the process name, opens the cache and calls startMonitoring, which does work
 * only on its first call. If the stored wall-clock time is within 15 seconds of now,
 * startMonitoring resumes the stored start time. Otherwise it saves a report built from stored
 * values and resets them. It then starts the HeartbeatTask and PeriodicSampler threads, which
 * reach the cache through the access$ bridges.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public final class SessionTracker5 {

    public static final SessionTracker5 INSTANCE = new SessionTracker5();

    private static Context appContext;
    private static LaunchTracker deviceInfo;
    private static ConfigStore2 reporter;
    private static PrefStore cache;
    /**
     * Set to SystemClock.elapsedRealtime at class load, unless startMonitoring replaces it with a
     * stored value.
     */
    private static long startTime;
    private static String processName;
    private static int processId;
    /**
     * Guards startMonitoring so that a second initialize starts no more threads, though that call
     * still replaces the other fields.
     */
    private static boolean started;

    private SessionTracker5() {}

    public final long getStartTime() { return startTime; }

    public final String getProcessName() { return processName; }

    public final void initialize(Context context, ConfigStore2 reportApiClient, LaunchTracker userDeviceInfo) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(reportApiClient, StringDecoder.decode(""));
        Checks.checkNotNullParameter(userDeviceInfo, StringDecoder.decode(""));
        // May be null when this process is not found in the running list; it is still used as the
        // tag part of every key.
        processName = currentProcessName(context);
        reporter = reportApiClient;
        deviceInfo = userDeviceInfo;
        appContext = context;
        // Must exist before startMonitoring runs, because that method calls throwNpe on a null
        // cache.
        cache = new PrefStore(context, StringDecoder.decode(""));
        startMonitoring();
    }

    /**
     * Formats both parts through one format string, so the same pair always yields the same key.
     * PeriodicSampler reaches this method through access$buildKey.
     */
    private final String buildKey(String processTimeName, String tag) {
        Formatter2 formatter2 = Formatter2.INSTANCE;
        String format = StringDecoder.decode("");
        Object[] objArr = new Object[2];
        objArr[0] = processTimeName;
        objArr[1] = tag;
        String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
        Checks.checkNotNullExpressionValue(format2, StringDecoder.decode(""));
        return format2;
    }

    /**
     * Returns without reporting when the first stored value for this tag is 0. Otherwise it puts
     * four stored longs as strings, the SDK level, whether one permission is granted, and the
     * launch count into a map, then hands the map to reporter.saveConfig.
     */
    private final void reportStart(String tag) {
        PrefStore prefStore4 = cache;
        if (prefStore4 == null) {
            Checks.throwNpe();
        }
        if (prefStore4.getLong(buildKey(StringDecoder.decode(""), tag)) == 0L) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String decode = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        PrefStore prefStore42 = cache;
        if (prefStore42 == null) {
            Checks.throwNpe();
        }
        sb.append(String.valueOf(prefStore42.getLong(buildKey(StringDecoder.decode(""), tag))));
        sb.append("");
        map.put(decode, sb.toString());
        String decode2 = StringDecoder.decode("");
        StringBuilder sb2 = new StringBuilder();
        PrefStore prefStore43 = cache;
        if (prefStore43 == null) {
            Checks.throwNpe();
        }
        sb2.append(String.valueOf(prefStore43.getLong(buildKey(StringDecoder.decode(""), tag))));
        sb2.append("");
        map.put(decode2, sb2.toString());
        String decode3 = StringDecoder.decode("");
        StringBuilder sb3 = new StringBuilder();
        PrefStore prefStore44 = cache;
        if (prefStore44 == null) {
            Checks.throwNpe();
        }
        sb3.append(String.valueOf(prefStore44.getLong(buildKey(StringDecoder.decode(""), tag))));
        sb3.append("");
        map.put(decode3, sb3.toString());
        String decode4 = StringDecoder.decode("");
        StringBuilder sb4 = new StringBuilder();
        PrefStore prefStore45 = cache;
        if (prefStore45 == null) {
            Checks.throwNpe();
        }
        sb4.append(String.valueOf(prefStore45.getLong(buildKey(StringDecoder.decode(""), tag))));
        sb4.append("");
        map.put(decode4, sb4.toString());
        String decode5 = StringDecoder.decode("");
        StringBuilder sb5 = new StringBuilder();
        sb5.append("" + String.valueOf(Build.VERSION.SDK_INT));
        map.put(decode5, sb5.toString());
        Context context = appContext;
        if (context == null) {
            Checks.throwNpe();
        }
        boolean isPermission = false;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when the permission is held, so
        // isPermission is true only then.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
            isPermission = true;
        }
        String decode6 = StringDecoder.decode("");
        StringBuilder sb6 = new StringBuilder();
        sb6.append("" + String.valueOf(isPermission));
        map.put(decode6, sb6.toString());
        String decode7 = StringDecoder.decode("");
        StringBuilder sb7 = new StringBuilder();
        LaunchTracker launchTracker = deviceInfo;
        if (launchTracker == null) {
            Checks.throwNpe();
        }
        sb7.append(String.valueOf(launchTracker.getLaunchCount()));
        sb7.append("");
        map.put(decode7, sb7.toString());
        ConfigStore2 configStore2 = reporter;
        if (configStore2 == null) {
            Checks.throwNpe();
        }
        configStore2.saveConfig(StringDecoder.decode(""), map);
    }

    /**
     * Writes the current startTime to one key and 0 to three others for this tag. Unlike the other
     * methods, it skips a write when the cache is null instead of throwing.
     */
    private final void recordTimings(String tag) {
        PrefStore prefStore4 = cache;
        if (prefStore4 != null) {
            prefStore4.putLong7(buildKey(StringDecoder.decode(""), tag), startTime);
        }
        PrefStore prefStore42 = cache;
        if (prefStore42 != null) {
            prefStore42.putLong7(buildKey(StringDecoder.decode(""), tag), 0L);
        }
        PrefStore prefStore43 = cache;
        if (prefStore43 != null) {
            prefStore43.putLong7(buildKey(StringDecoder.decode(""), tag), 0L);
        }
        PrefStore prefStore44 = cache;
        if (prefStore44 != null) {
            prefStore44.putLong7(buildKey(StringDecoder.decode(""), tag), 0L);
        }
    }

    private final void startMonitoring() {
        if (started) {
            return;
        }
        started = true;
        PrefStore prefStore4 = cache;
        if (prefStore4 == null) {
            Checks.throwNpe();
        }
        // Defaults to 0 when absent, which makes the difference very large, so a first run takes
        // the report-and-reset branch.
        long uploadTime = prefStore4.getLong(StringDecoder.decode(""), 0L);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - uploadTime));
        // Example: a stored time 5000 ms old is treated as a quick restart and the stored start
        // time is kept; at 20000 ms the report is saved and the timings are reset.
        if (System.currentTimeMillis() - uploadTime > 15000) {
            // reportStart reads the cache before recordTimings writes the new values.
            reportStart(processName);
            recordTimings(processName);
        } else {
            PrefStore prefStore42 = cache;
            if (prefStore42 == null) {
                Checks.throwNpe();
            }
            // Falls back to the class-load elapsedRealtime when no value is stored.
            startTime = prefStore42.getLong(buildKey(StringDecoder.decode(""), processName), startTime);
        }
        try {
            // If starting this thread throws, a record is saved through the reporter and the
            // sampler below is still started.
            new Thread(HeartbeatTask.INSTANCE).start();
        } catch (Exception e) {
            ConfigStore2 configStore2 = reporter;
            if (configStore2 != null) {
                String decode = StringDecoder.decode("");
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                configStore2.saveConfig(decode, map);
            }
            e.printStackTrace();
        }
        // Started outside the try, so an exception here propagates to initialize.
        new Thread(PeriodicSampler.INSTANCE).start();
    }

    // Returns the part of this process's name after the separator, or null if the process is not found.
    public final String currentProcessName(Context context) {
        String str;
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // getSystemService can return null, and this method then returns null.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        try {
            // Any exception from the query is swallowed and treated like a missing list.
            runningAppProcesses = activityManager.getRunningAppProcesses();
        } catch (Exception unused) {
        }
        if (runningAppProcesses == null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Object next = iterator.next();
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) next;
            if (runningAppProcessInfo == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            // Only the entry whose pid matches this process and whose name is non-empty is used;
            // all other entries are skipped.
            if (runningAppProcessInfo.pid == Process.myPid() && !TextUtils.isEmpty(runningAppProcessInfo.processName)) {
                String str2 = runningAppProcessInfo.processName;
                Checks.checkNotNullExpressionValue(str2, StringDecoder.decode(""));
                int separatorIndex = StringUtils.indexOf$default((CharSequence) str2, StringDecoder.decode(""), 0, false, 6, null);
                if (separatorIndex >= 0) {
                    String str4 = runningAppProcessInfo.processName;
                    Checks.checkNotNullExpressionValue(str4, StringDecoder.decode(""));
                    // Example: with the separator found at index 7, substring(8) returns
                    // everything after that character.
                    separatorIndex++;
                    if (str4 == null) {
                        throw new NullPointerError(StringDecoder.decode(""));
                    }
                    str = str4.substring(separatorIndex);
                    Checks.checkNotNullExpressionValue(str, StringDecoder.decode(""));
                } else {
                    // A name without the separator yields a fixed decoded string, not null.
                    str = StringDecoder.decode("");
                }
                return str;
            }
        }
    }

    public static final String access$buildKey(SessionTracker5 sessionTracker5, String str, String str2) {
        return sessionTracker5.buildKey(str, str2);
    }

    /**
     * Ignores its argument and returns the static cache, which stays null until initialize runs;
     * callers then call throwNpe.
     */
    public static final PrefStore access$getCache$p(SessionTracker5 sessionTracker5) {
        return cache;
    }

    static {
        // Captured when the class loads, so the default session start is the first use of
        // SessionTracker5.
        startTime = SystemClock.elapsedRealtime();
        processId = Process.myPid();
    }
}
