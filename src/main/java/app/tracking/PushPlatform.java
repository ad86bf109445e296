package app.tracking;

import android.os.Build;

/** Push channels a device token can come from. FCM tokens come from Firebase; Xiaomi ones from its registrar. */
public enum PushPlatform {
    FCM,
    XIAOMI;

    /** A registrar for the vendor platforms; FCM needs none (its token comes from Firebase). */
    public PushRegistrar createPush() {
        if (this == XIAOMI) {
            return new XiaomiPushRegistrar();
        }
        return null;
    }

    public boolean isEnableByDevice() {
        if (this == XIAOMI) {
            return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return true;
    }
}
