/*
 * Hands out SharedPreferences instances for a name, cached in a process-wide map so each name is
 * built once. When multi-process access is requested and a process-name check on the current
 * process succeeds, it returns a content-provider-backed ProviderPrefs; otherwise it returns a
 * SafeSharedPreferences. The process check is computed once per process and reused. The lookup
 * time and the check result are logged only when DebugFlag is enabled.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public final class MultiProcessPrefs {
    public static final MultiProcessPrefs INSTANCE = new MultiProcessPrefs();
    /**
     * Keyed by name alone, so the first call for a name fixes its implementation, and later calls
     * get that cached instance whatever multiprocess flag they pass.
     */
    private static final HashMap<String, SharedPreferences> prefsCache = new HashMap();
    /**
     * Stays null until the first multi-process request and is then reused for the life of the
     * process.
     */
    private static Boolean mainProcessCache = null;

    private MultiProcessPrefs() {
    }

    /**
     * Static entry point that always asks for multi-process handling.
     */
    public static final SharedPreferences getSharedPreferences(Context context, String name) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
        return INSTANCE.getSharedPreferences(context, name, true);
    }

    /**
     * Wraps createPreferences only to measure and, in debug builds, log how long the lookup took
     * in milliseconds.
     */
    public final SharedPreferences getSharedPreferences(Context context, String name, boolean multiprocess) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(name, StringDecoder.decode(""));
        SharedPreferences prefs;
        long startTime = System.currentTimeMillis();
        prefs = createPreferences(context, name, multiprocess);
        if (DebugFlag.isEnabled()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
        }
        return prefs;
    }

    /**
     * A cache hit returns at once, even for a different multiprocess flag. On a miss, the process
     * check runs only when multiprocess is true, because the && short-circuits.
     */
    private final SharedPreferences createPreferences(Context context, String name, boolean multiprocess) {
        if (prefsCache.containsKey(name)) {
            Object obj = prefsCache.get(name);
            if (obj == null) {
                Checks.throwNpe();
            }
            return (SharedPreferences) obj;
        }
        SharedPreferences prefs;
        if (multiprocess && isSeparateProcess(context)) {
            prefs = new ProviderPrefs(context, name);
        } else {
            prefs = new SafeSharedPreferences(context, name);
        }
        prefsCache.put(name, prefs);
        return prefs;
    }

    /**
     * Finds the current process name from its pid and stores whether it contains a fixed marker
     * substring. A null or empty name, which getProcessName returns on any failure or when no
     * entry matches, stores false. The stored result is then returned on every later call.
     */
    private final boolean isSeparateProcess(Context context) {
        String currentProcess;
        if (mainProcessCache == null) {
            currentProcess = getProcessName(context, android.os.Process.myPid());
            CharSequence charSequence = currentProcess;
            if (TextUtils.isEmpty(charSequence)) {
                mainProcessCache = Boolean.valueOf(false);
            } else {
                if (currentProcess == null) {
                    Checks.throwNpe();
                }
                mainProcessCache = Boolean.valueOf(StringUtils.indexOf(charSequence, StringDecoder.decode(""), 0, false, 6, null) >= 0);
            }
        }
        if (DebugFlag.isEnabled()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + mainProcessCache);
        }
        Boolean bool = mainProcessCache;
        if (bool == null) {
            Checks.throwNpe();
        }
        return bool.booleanValue();
    }

    /**
     * Any exception while getting ActivityManager or its running-process list is swallowed and
     * yields null. A list without this pid yields an empty string, so callers treat both cases as
     * not found.
     */
    private final String getProcessName(Context context, int pid) {
        ActivityManager am = null;
        Object systemService;
        try {
            systemService = context.getSystemService(StringDecoder.decode(""));
            if (systemService == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            am = (ActivityManager) systemService;
        } catch (Exception e) {
        }
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> procList = null;
        try {
            procList = am.getRunningAppProcesses();
        } catch (Exception e2) {
        }
        if (procList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : procList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }
}
