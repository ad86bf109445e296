/*
 * Finds the current process in the ActivityManager's running-process list by pid. It returns the
 * part of the process name after the separator, or a fallback value when the name has no
 * separator. It returns null when the list is unavailable or no entry matches this pid.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public final class ProcessNameResolver {

    public static final ProcessNameResolver INSTANCE = new ProcessNameResolver();

    private ProcessNameResolver() {



    }

    public final String getProcessName(Context context) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        // A null system service throws NullPointerError instead of giving a null result.
        Object service = context.getSystemService(StringDecoder.decode(""));
        ActivityManager manager;
        if (service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            manager = (ActivityManager) service;
        }

        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = null;
            // A failure here is swallowed and treated like a null list, so the method returns
            // null.
            try {
                processes = manager.getRunningAppProcesses();
            } catch (Exception ignored) {

            }

            if (processes == null) {
                return null;
            }


            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // An entry with an empty process name is skipped even when its pid matches.
                if (info.pid == android.os.Process.myPid() && !TextUtils.isEmpty(info.processName)) {
                    String processName = info.processName;
                    Checks.checkExpressionNotNull(processName, StringDecoder.decode(""));
                    int index = StringUtils.indexOf((CharSequence) processName, StringDecoder.decode(""), 0, false, 6, null);
                    String suffix;
                    if (index >= 0) {
                        String fullName = info.processName;
                        Checks.checkExpressionNotNull(fullName, StringDecoder.decode(""));
                        // Adding one steps past a one-character separator, so a match at index 7
                        // makes the suffix start at index 8.
                        index++;
                        if (fullName == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }
                        //取分隔符之后的部分
                        suffix = fullName.substring(index);
                        Checks.checkExpressionNotNull(suffix, StringDecoder.decode(""));
                    } else {
                        suffix = StringDecoder.decode("");

                    }


                    return suffix;
                }
            }
            return null;
        }

        return null;
    }


}
