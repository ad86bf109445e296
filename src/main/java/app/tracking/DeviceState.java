/*
 * Static helpers that read device and process state from Android system services: keyguard lock
 * and security, screen on and interactive state, a sticky broadcast status, and the current
 * process's name and class. Each service is looked up by a name decoded through StringDecoder, and
 * the methods share no state, so they can be called in any order. Most of them turn a missing
 * service, an old API level or a thrown exception into false or null instead of propagating it.
 */
package app.tracking;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 设备状态收集器
 */
public class DeviceState {

    /**
     * 返回键盘锁定状态。
     *
     * @param context 应用Context
     * @return 如锁定 true；否则 false。
     */
    public static boolean isKeyguardLocked(Context context) {
        // Any exception, including the one raised when the service lookup returns null, is caught
        // and reported as unlocked.
        try {
            KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(StringDecoder.decode(""));
            // isKeyguardLocked exists only from JELLY_BEAN (API 16) onward, so earlier devices are
            // always reported as unlocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return kgMgr.isKeyguardLocked();
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 判断键盘锁是否安全。
     *
     * @param context 应用Context
     * @return 键盘锁安全，返回 true；否则返回 false。
     */
    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(StringDecoder.decode(""));
        // Unlike isKeyguardLocked, this method catches nothing; it guards only against a null
        // service and pre-JELLY_BEAN devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && kgMgr != null) {
            return kgMgr.isKeyguardSecure();
        }
        return false;
    }

    /**
     * 屏幕是否亮着
     *
     * @param context 应用Context
     * @return 屏幕是否亮着
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(""));
        // A null service is reported as screen off.
        if (pm != null) {
            return pm.isScreenOn();
        }
        return false;
    }

    /**
     * 通过反射调用PowerManager的无参方法获取状态。
     *
     * @return 方法返回的状态，出错时为 false。
     */
    public static boolean queryPowerState(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(""));
            // Looks up a public no-argument PowerManager method by a decoded name; the invoke
            // result is cast and unboxed to boolean, so a non-Boolean or null result throws and
            // ends in the catch.
            Method m = PowerManager.class.getMethod(StringDecoder.decode(""));
            boolean returnValue = (boolean) m.invoke(pm);
            return returnValue;
        } catch (Exception e) {
            // Any reflection failure, such as the method being absent at this API level or an
            // unboxing error, is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查看View是否可见
     *
     * @param view 待判断的View
     * @return 是否可见
     */
    public static boolean isScreenInteractive(Context context) {
        // Delegates entirely to the reflective query, so it returns whatever that method returns,
        // or false on failure.
        return queryPowerState(context);
    }

    public static boolean isViewShown(View view) {
        return view != null && view.isShown();
    }


    /**
     * 读取粘性广播中的状态值
     *
     * @param context 应用Context
     * @return 状态值为1或2时 true，否则 false
     */
    public static boolean isCharging(Context context) {
        return checkStickyState(context);
    }

    public static boolean checkStickyState(Context context) {
        try {
            // Registering a null receiver returns the last sticky broadcast Intent without
            // subscribing, so nothing has to be unregistered; the application context is used
            // here, not the context that was passed in.
            Intent intent = context.getApplicationContext().registerReceiver(null,
                    new IntentFilter(StringDecoder.decode("")));
            // Null means no matching sticky broadcast has been sent yet.
            if (intent == null) {
                return false;
            }
            // A missing extra yields -1, which is neither 1 nor 2, so the method returns false.
            int status = intent.getIntExtra(StringDecoder.decode(""), -1);
            return status == 1 || status == 2;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 判断app所在进程
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // The current pid is matched against the running app processes; null is returned when the
        // list is null or holds no entry for this pid.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * A null name gives null; otherwise one of two decoded labels is returned, chosen by whether
     * the name contains a decoded substring.
     */
    public static String classifyProcess(String processName) {
        if (processName != null) {
            if (processName.contains(StringDecoder.decode(""))) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        }
        return null;
    }

}
