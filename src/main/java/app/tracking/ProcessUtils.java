package app.tracking;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

/**
 * Which process the code runs in: the push layer keeps its caches per process and registers
 * vendor push only in the main process (the one named after the package).
 */
public final class ProcessUtils {
    private static String processName;

    private ProcessUtils() {
    }

    /** True when the current process is the app's main process. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

    /** The name of the current process ("" if it cannot be found). */
    public static String getCurrentProcessName(Context context) {
        String name = processName;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        if (name == null) {
            return "";
        }
        processName = name;
        return name;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
