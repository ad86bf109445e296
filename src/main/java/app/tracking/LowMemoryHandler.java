/*
 * Schedules a delayed display for a numeric slot id and shows it only if the device is not
 * reporting low memory. scheduleShow posts a message carrying the id; handleMessage unpacks it and
 * calls checkMemoryAndShow. That method builds an AdSession2 and hands it to the loader AdManager3
 * finds for the slot. When AdManager3.enabled is false, the delay is skipped and the check runs at
 * once.
 */
package app.tracking;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

public final class LowMemoryHandler extends Handler {
    private static String bundleKey = StringDecoder.decode("");
    public static final HandlerHolder holder = new HandlerHolder();
    /**
     * One message code is used for every posted message, which lets removeMessages cancel
     * whichever one is pending.
     */
    private static int what = 1;

    public static final class HandlerHolder {
        private HandlerHolder() {
        }
    }

    /**
     * Does nothing when AdManager3.context is null and returns early when MemoryInfo.lowMemory is
     * set. Throws NullPointerError when the system service lookup yields null. The session is
     * passed on only when Concurrency.isAvailable(context) is true and a loader exists for the
     * slot.
     */
    private final void checkMemoryAndShow(int i) {
        Context context = AdManager3.context;
        if (context != null) {
            Object systemService = context.getSystemService(StringDecoder.decode(""));
            if (systemService != null) {
                ActivityManager activityManager = (ActivityManager) systemService;
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    if (memoryInfo.lowMemory) {
                        return;
                    }
                }
                AdSession2 adSession2 = new AdSession2(i);
                adSession2.setVisible(true);
                adSession2.setRequestType(AdType.AT);
                if (Concurrency.isAvailable(context)) {
                    BaseLoader adLoader = AdManager3.Companion.getInstance().findSlot(i);
                    if (adLoader != null) {
                        adLoader.setListener(context, adSession2);
                    } else if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.error(new SessionConfig(i), StringDecoder.decode(""));
                    }
                    return;
                }
                return;
            }
            throw new NullPointerError(StringDecoder.decode(""));
        }
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        if (data != null) {
            int i = data.getInt(bundleKey, 0);
            // Ids of zero or below are ignored, including a missing key, which reads as the
            // default 0.
            if (i > 0) {
                checkMemoryAndShow(i);
            }
        }
    }

    public final void preloadAd(int i) {
        scheduleShow(i);
    }

    public final void scheduleShow(int i) {
        if (AdManager3.enabled) {
            // Random delay of up to 300 seconds, in milliseconds
            long delayMillis = ((long) (new Random().nextInt(300) * 1000)) + 0;
            if (AdManager3.debugLogging) {
                Logger3 logger3 = Logger3.INSTANCE;
                SessionConfig sessionConfig = new SessionConfig(i);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(""));
                stringBuilder.append(delayMillis);
                logger3.error(sessionConfig, stringBuilder.toString());
            }
            // Drops any pending message first, so only the latest scheduled id fires and earlier
            // ones are lost.
            removeMessages(what);
            Message message = new Message();
            message.what = what;
            Bundle bundle = new Bundle();
            bundle.putInt(bundleKey, i);
            message.setData(bundle);
            sendMessageDelayed(message, delayMillis);
            return;
        }
        checkMemoryAndShow(i);
    }
}
