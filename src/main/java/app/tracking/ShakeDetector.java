/*
 * Lazily created singleton that watches the accelerometer while an ad is on screen and raises a
 * shake flag when motion is fast enough. register adds a lifecycle listener: showAd resets the
 * session fail count and registers the sensor listener, and dismissAd unregisters it; register
 * also registers BatteryLevelReceiver. Callers poll isShakeDetected and clear the flag with
 * resetShake. handleTouch forwards touches to TouchEventTracker when the remote anticheat switch
 * is on. The Companion also offers network bandwidth and proxy lookups.
 */
package app.tracking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import kotlin.Unit;

public final class ShakeDetector {
    /**
     * Singleton slot filled by Companion.getInstance through setInstance.
     */
    private static ShakeDetector instance;
    /**
     * Companion and companion refer to one and the same object.
     */
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    public static final Companion companion = Companion;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Starts at 0, so the first event clears the 100 ms gate because elapsedRealtime counts from
     * boot.
     */
    private long lastUpdateTime;
    /**
     * The last readings start at 0, but the first accepted delta is divided by the full time since
     * boot, so it gives a tiny speed and cannot raise the flag.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Only the sensor listener sets this flag and only resetShake clears it, so one shake stays
     * reported until a caller resets it.
     */
    private boolean shakeDetected;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            Checks.checkParameterIsNotNull(event, StringDecoder.decode(""));
            Sensor sensor = event.sensor;
            Checks.checkExpressionValueIsNotNull(sensor, StringDecoder.decode(""));
            // Type 1 is Sensor.TYPE_ACCELEROMETER; events from any other sensor are ignored.
            if (sensor.getType() != 1) {
                return;
            }

            long now = SystemClock.elapsedRealtime();
            long elapsed = now - ShakeDetector.getLastUpdateTime(ShakeDetector.this);
            // Samples are throttled to at most one per 100 ms; a dropped sample does not update
            // the stored readings, so the next delta spans the whole gap.
            if (elapsed < 100L) {
                return;
            }

            // The timestamp moves before the values check, so an event with fewer than three
            // values still uses up the 100 ms slot.
            ShakeDetector.setLastUpdateTime(ShakeDetector.this, now);
            float[] values = event.values;
            if (values != null && values.length >= 3) {
                float x = values[0];
                float y = values[1];
                float z = values[2];
                float deltaX = x - ShakeDetector.getLastX(ShakeDetector.this);
                float deltaY = y - ShakeDetector.getLastY(ShakeDetector.this);
                float deltaZ = z - ShakeDetector.getLastZ(ShakeDetector.this);
                ShakeDetector.setLastX(ShakeDetector.this, x);
                ShakeDetector.setLastY(ShakeDetector.this, y);
                ShakeDetector.setLastZ(ShakeDetector.this, z);
                // Movement per elapsed time, scaled by 100, compared with the threshold.
                if (Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / elapsed * 100 >= (double) ShakeDetector.getShakeThreshold()) {
                    ShakeDetector.setShakeDetected(ShakeDetector.this, true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes do not affect detection.
            Checks.checkParameterIsNotNull(sensor, StringDecoder.decode(""));
        }
    };
    /**
     * One threshold shared by every instance, read through getShakeThreshold.
     */
    private static float shakeThreshold = 1.0F;

    public final boolean isShakeDetected() {
        return this.shakeDetected;
    }

    /**
     * A touch is passed on only when remote config has the init switches and anticheat is on;
     * otherwise it is dropped.
     */
    public final void handleTouch(MotionEvent event) {
        Checks.checkParameterIsNotNull(event, StringDecoder.decode(""));
        RemoteConfig.FeatureSwitches switches = AppContext.INSTANCE.getRemoteConfig().getInit();
        if (switches != null && switches.getAnticheat()) {
            TouchEventTracker tracker = TouchEventTracker.instance;
            Context applicationContext = AppContext.INSTANCE.getContext().getApplicationContext();
            Checks.checkExpressionValueIsNotNull(applicationContext, StringDecoder.decode(""));
            tracker.recordTouch(applicationContext, event, 0);
        }
    }

    public final void resetShake() {
        this.shakeDetected = false;
    }

    /**
     * The SensorManager is fetched once and reused, and a null system service throws
     * NullPointerError; the default accelerometer is looked up again on every call, and rate 3 is
     * SENSOR_DELAY_NORMAL.
     */
    private final void registerSensor() {
        if (this.sensorManager == null) {
            Object systemService = AppContext.INSTANCE.getContext().getSystemService(StringDecoder.decode(""));
            if (systemService == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }

            this.sensorManager = (SensorManager) systemService;
        }

        SensorManager manager = this.sensorManager;
        this.accelerometer = manager != null ? manager.getDefaultSensor(1) : null;
        manager = this.sensorManager;
        if (manager != null) {
            manager.registerListener((SensorEventListener) this.sensorListener, this.accelerometer, 3);
        }

    }

    /**
     * Does nothing if registerSensor never ran, because sensorManager is still null.
     */
    private final void unregisterSensor() {
        SensorManager manager = this.sensorManager;
        if (manager != null) {
            manager.unregisterListener((SensorEventListener) this.sensorListener, this.accelerometer);
        }

    }

    /**
     * Each call creates and registers a new receiver instance for the decoded action.
     */
    private final void registerScreenReceiver() {
        BatteryLevelReceiver receiver = new BatteryLevelReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        AppContext.INSTANCE.getContext().registerReceiver((BroadcastReceiver) receiver, filter);
    }

    /**
     * Sensor listening starts and stops only through the lifecycle listener added here, so
     * register must run before any ad is shown.
     */
    public final void register() {
        AppContext.INSTANCE.getLifecycle().addListener((AdDisplayer) (new AdDisplayer() {
            @Override
            public void showAd(String adId, WeakReference<Activity> activityRef) {
                Checks.checkParameterIsNotNull(adId, StringDecoder.decode(""));
                Checks.checkParameterIsNotNull(activityRef, StringDecoder.decode(""));
                // With no session only the sensor starts; otherwise the session's fail count is
                // reset first.
                ReportCache cache = TouchEventTracker.instance.getSession();
                if (cache != null) {
                    cache.resetFailCount();
                }

                ShakeDetector.startListening(ShakeDetector.this);
            }

            @Override
            public void dismissAd(String adId, WeakReference<Activity> activityRef) {
                Checks.checkParameterIsNotNull(adId, StringDecoder.decode(""));
                Checks.checkParameterIsNotNull(activityRef, StringDecoder.decode(""));
                ShakeDetector.stopListening(ShakeDetector.this);
            }
        }));
        this.registerScreenReceiver();
    }

    /**
     * Only the marker constructor used by Companion.getInstance reaches this private constructor.
     */
    private ShakeDetector() {
    }

    public ShakeDetector(ConstructorMarker marker) {
        this();
    }

    /**
     * These static accessors let the anonymous sensor and lifecycle listeners read and write the
     * private fields.
     */
    public static final void setLastZ(ShakeDetector $this, float value) {
        $this.lastZ = value;
    }

    public static final void setLastX(ShakeDetector $this, float x) {
        $this.lastX = x;
    }

    public static final void setLastY(ShakeDetector $this, float y) {
        $this.lastY = y;
    }

    public static final void setLastUpdateTime(ShakeDetector $this, long value) {
        $this.lastUpdateTime = value;
    }

    public static final ShakeDetector peekInstance() {
        return instance;
    }

    public static final void setInstance(ShakeDetector value) {
        instance = value;
    }

    public static final float getLastZ(ShakeDetector $this) {
        return $this.lastZ;
    }

    public static final long getLastUpdateTime(ShakeDetector $this) {
        return $this.lastUpdateTime;
    }

    public static final float getShakeThreshold() {
        return shakeThreshold;
    }

    public static final float getLastX(ShakeDetector $this) {
        return $this.lastX;
    }

    public static final void startListening(ShakeDetector $this) {
        $this.registerSensor();
    }

    public static final void setShakeDetected(ShakeDetector $this, boolean value) {
        $this.shakeDetected = value;
    }

    public static final void stopListening(ShakeDetector $this) {
        $this.unregisterSensor();
    }

    public static final float getLastY(ShakeDetector $this) {
        return $this.lastY;
    }

    public static final class Companion {

        /**
         * Double-checked creation: the outer check avoids the lock once an instance exists, and
         * the inner check under the class lock stops two threads from each creating one.
         */
        public final ShakeDetector getInstance() {
            if (ShakeDetector.peekInstance() == null) {
                synchronized (ShakeDetector.class) {
                    if (ShakeDetector.peekInstance() == null) {
                        ShakeDetector.setInstance(new ShakeDetector((ConstructorMarker) null));
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            return ShakeDetector.peekInstance();
        }

        /**
         * Returns the active network's estimated downstream bandwidth in kbps, or -1 below API 23,
         * when there is no active network, or when any Exception is thrown during the lookup.
         */
        public final long getDownstreamKbps() {
            Object systemService = AppContext.INSTANCE.getContext().getSystemService(StringDecoder.decode(""));
            if (systemService == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }

            ConnectivityManager manager = (ConnectivityManager) systemService;
            int downstreamKbps = -1;
            // ConnectivityManager.getActiveNetwork exists only from API 23 onward.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Network activeNetwork = manager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
                        Checks.checkExpressionValueIsNotNull(capabilities, StringDecoder.decode(""));
                        downstreamKbps = capabilities.getLinkDownstreamBandwidthKbps();
                    }
                } catch (Exception e) {
                    downstreamKbps = -1;
                    e.printStackTrace();
                }
            }

            return (long) downstreamKbps;
        }

        public final String getProxyAddress() {
            // Built from the deprecated global proxy settings; with no proxy set this yields
            // "null:-1".
            return Proxy.getDefaultHost() + ":" + Proxy.getDefaultPort();
        }

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /** Keeps the battery level (percent) and whether the device is charging, from the battery broadcasts. */
    public static final class BatteryLevelReceiver extends BroadcastReceiver {
        /**
         * -1 until a broadcast carries both a valid level and a positive scale.
         */
        private static volatile int levelPercent = -1;
        private static volatile boolean charging;

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent == null) {
                return;
            }
            int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                // Example: level 45 with scale 50 gives 45 * 100 / 50 = 90; integer division drops
                // any fraction.
                levelPercent = level * 100 / scale;
            }
            // EXTRA_PLUGGED is 0 when unplugged, and any plug type counts as charging; this
            // updates even when the level was invalid.
            charging = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
    }
}
