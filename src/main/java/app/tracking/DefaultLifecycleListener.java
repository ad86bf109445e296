package app.tracking;

import android.os.SystemClock;

/**
 * Default app foreground/background listener of the Tracker; also the source of the
 * device id stamped on every analytics record.
 */
public final class DefaultLifecycleListener implements LifecycleListener {
    public static final DefaultLifecycleListener INSTANCE = new DefaultLifecycleListener();

    private String deviceId;
    private boolean foreground;
    private long foregroundSince;

    public DefaultLifecycleListener() {
    }

    /** Device id of this install, read once from DeviceInfoUtil. */
    public final String getDeviceId() {
        String id = INSTANCE.deviceId;
        if (id == null && AnalyticsManager.isInitialized()) {
            id = DeviceInfoUtil.getDeviceId(AnalyticsManager.getInstance().getContext());
            INSTANCE.deviceId = id;
        }
        return id;
    }

    public final boolean isForeground() {
        return this.foreground;
    }

    @Override
    public void onForeground() {
        this.foreground = true;
        this.foregroundSince = SystemClock.elapsedRealtime();
        AppLog.debug(getClass().getSimpleName(), "foreground");
    }

    @Override
    public void onBackground() {
        long shown = this.foreground ? SystemClock.elapsedRealtime() - this.foregroundSince : 0L;
        this.foreground = false;
        AppLog.debug(getClass().getSimpleName(), "background after " + shown + " ms");
    }
}
