/*
 * Records per-process uptime and related counters in a PrefStore, with keys built from a name and
 * the process-name suffix. init stores its collaborators in static fields and calls startSampling,
 * which runs once per process. It reports the values kept from the previous run to ConfigStore2,
 * resets them for this run, and starts SampleLoop on a new thread. SampleLoop reaches the shared
 * store and key format through INSTANCE and the static accessors getStatsStore and formatKeyOf.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public final class ProcessStats {

    /**
     * 获取 app 启动的时间点
     */
    private static  long startTimeMs = SystemClock.elapsedRealtime();

    /**
     * 当前进程的 pid
     */
    private static  int pid = android.os.Process.myPid();

    // 当前进程的名称
    private static  String processName;
    /**
     * Taken from the value captured once at class load; SampleLoop subtracts startTimeMs from the
     * current time to get uptime.
     */
    private static  ConfigStore2 reporter;
    private ProcessStats(){
    }

    /**
     * Ignores its argument and returns the shared static store, which stays null until init has
     * run.
     */
    public static PrefStore getStatsStore(ProcessStats stats) {
        return statsStore;
    }

    public static String formatKeyOf(ProcessStats stats, String key, String processName) {
        return stats.format(key, processName);
    }

    public long getStartTimeMs(){
        return startTimeMs;
    }
    public String getProcessName(){
        return processName;
    }

    public void init(Context context, ConfigStore2 reporter, LaunchTracker appInfo) {
        this.processName = getProcessSuffix(context);
        this.reporter = reporter;
        this.appContext = context;
        this.statsStore = new PrefStore(context, StringDecoder.decode(""));
        this.appInfo = appInfo;
        startSampling();
    }
    private  String format(String key, String processName) {
        return String.format(StringDecoder.decode(""), key, processName);
    }
    private void reportAppInfo(String processName) {

        // Skips the whole report when this stored counter reads 0 for the process.
        if (statsStore.getLong(format(StringDecoder.decode(""), processName)) == 0) {
            return;
        }

        Map<String,String> stats = new HashMap<>();
        stats.put(StringDecoder.decode(""), (statsStore.getLong(format(StringDecoder.decode(""), processName)) + ""));

        stats.put(StringDecoder.decode(""),  (statsStore.getLong(format(StringDecoder.decode(""), processName)) + ""));
        stats.put(StringDecoder.decode(""),  (statsStore.getLong(format(StringDecoder.decode(""), processName)) + ""));
        stats.put(StringDecoder.decode(""),  (statsStore.getLong(format(StringDecoder.decode(""), processName)) + ""));

        stats.put(StringDecoder.decode(""), "" + Build.VERSION.SDK_INT);

        stats.put(StringDecoder.decode(""), (appInfo.getLaunchCount() + ""));

        // A result of 0 equals PackageManager.PERMISSION_GRANTED, so read is true only when the
        // permission is granted.
        boolean read =  ContextCompat.checkSelfPermission(appContext, StringDecoder.decode("")) == 0;

        stats.put(StringDecoder.decode(""), "" + read);
        if (reporter != null) {
            reporter.saveConfig(StringDecoder.decode(""), stats);
        }
    }

    /**
     * Stores the start time under one key and zeroes three others, each write guarded against a
     * null store.
     */
    private void recordStartStats(String processName) {
        if (statsStore != null) {

            statsStore.putLong7(format(StringDecoder.decode(""), processName), startTimeMs);
        }
        if (statsStore != null) {

            statsStore.putLong7(format(StringDecoder.decode(""), processName), 0);
        }
        if (statsStore != null) {

            statsStore.putLong7(format(StringDecoder.decode(""), processName), 0);
        }
        if (statsStore != null) {

            statsStore.putLong7(format(StringDecoder.decode(""), processName), 0);
        }

    }
    private static  boolean initialized;
    private static  PrefStore statsStore;
    private static  Context appContext;
    private static  LaunchTracker appInfo;
    /**
     * 只执行一次：上报上次记录的统计，重置本次的记录，并启动后台采样线程。
     */
    private void startSampling() {
        // initialized is static, so repeated init calls still send one report and start one
        // thread.
        if (initialized) {
            return;
        }
        initialized = true;

        // Reporting has to come before the reset, or it would read the values just cleared.
        reportAppInfo(processName);

        recordStartStats(processName);


        try {
            new Thread(SampleLoop.INSTANCE).start();
        } catch (Exception e) {

            // If the thread cannot be started, a fixed error record is saved when a reporter
            // exists.
            if (reporter != null) {

                String errorName     = StringDecoder.decode("");
                Map<String,String> errorInfo=new HashMap<>();
                errorInfo.put(StringDecoder.decode(""),StringDecoder.decode(""));
                reporter.saveConfig(errorName,errorInfo);
            }

            e.printStackTrace();
        }
    }

    /**
     * 返回当前进程名中分隔符之后的部分
     */
    public  String getProcessSuffix( Context context) {

        // Finds this pid among the running app processes and returns the text after the separator.
        // It returns null when the service, the process list or a match is missing, and a fixed
        // value when the name has no separator.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;
        try {
            // An exception from the query leaves the list null, so it is handled like an empty
            // result.
            processInfos = activityManager.getRunningAppProcesses();
        } catch (Exception e) {
            // 获取失败时按无结果处理
        }
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid() && !TextUtils.isEmpty(processInfo.processName)) {
                int pos = processInfo.processName.indexOf(StringDecoder.decode(""));
                if (pos < 0) {
                    return StringDecoder.decode("");
                }
                return processInfo.processName.substring(pos + 1);
            }
        }
        return null;
    }
    public static final ProcessStats INSTANCE = new ProcessStats();
}
