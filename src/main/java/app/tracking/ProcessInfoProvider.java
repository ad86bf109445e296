package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessInfoProvider implements ProcessInfo {
    private Context context;

    public ProcessInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public String getProcessName() {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        if (am == null) return null;

        List<ActivityManager.RunningAppProcessInfo> processes = null;
        try {
            processes = am.getRunningAppProcesses();
        } catch (Exception ignore) {
        }
        if (processes == null) return null;

        ActivityManager.RunningAppProcessInfo receive = null;
        final int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            if (proc.pid == pid && !TextUtils.isEmpty(proc.processName)) {
                receive = proc;
                break;
            }
        }
        if (receive == null) return null;

        int pos = receive.processName.lastIndexOf(StringDecoder.decode(""));
        if (pos >= 0) {
            return receive.processName.substring(pos + 1);
        } else {
            return StringDecoder.decode("");
        }
    }
}
