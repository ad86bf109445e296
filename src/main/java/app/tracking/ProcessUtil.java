/*
 * Finds the current process name by matching Process.myPid() against ActivityManager's running
 * processes, and derives a short suffix from that name.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.List;

public class ProcessUtil {

    /**
     * 获取当前进程名
     */
    @NonNull
    public static String getProcessName(Context context) {
        if (context == null) {
            return StringDecoder.decode("");
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (manager == null) {
            return StringDecoder.decode("");
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null) {
            return StringDecoder.decode("");
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return String.valueOf(procInfo.processName);
            }
        }
        return StringDecoder.decode("");
    }

    /**
     * If the name contains the decoded marker, returns the text after the first ':' (the whole
     * name when there is no colon, since indexOf gives -1). A name equal to the package name maps
     * to a decoded value; any other name is returned unchanged.
     */
    public static String getProcessSuffix(Context context) {
        String name = getProcessName(context);
        if (name.contains(StringDecoder.decode(""))) {
            return name.substring(name.indexOf(':') + 1);
        } else if (name.equals(context.getPackageName())) {
            return StringDecoder.decode("");
        }
        return name;
    }
}
