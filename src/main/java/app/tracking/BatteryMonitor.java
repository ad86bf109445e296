/*
 * Reads battery readings from the sticky broadcast matching batteryFilter and caches them in a
 * single mutable BatteryStatus. One shared instance comes from a synchronized lazy value whose
 * initializer builds it, and Holder.getInstance reaches it. currentStatus calls refreshIfStale,
 * which calls refresh only once cacheMillis has passed since the last successful read. refresh
 * then copies the intent extras into the status through applyIntent. BatteryStatus can render
 * itself as text for logging or as JSON through the shared JsonCodec.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.Serializable;

public final class BatteryMonitor {
    public static final Holder holder = new Holder(null);
    private static final JsonCodec listeners = new JsonCodec();
    /**
     * SYNCHRONIZED mode makes concurrent first callers share one BatteryMonitor built by
     * Initializer.
     */
    private static final LazyValue lazyMonitor = LazyFactory.lazy(LazyMode.SYNCHRONIZED, (ResultBlock)Initializer.INSTANCE);
    /**
     * Default for each integer extra the intent lacks, so an absent reading shows up as -1 rather
     * than null.
     */
    private static int unknownValue = -1;
    private final IntentFilter batteryFilter = new IntentFilter(StringDecoder.decode(""));
    private final BatteryStatus status = new BatteryStatus();
    /**
     * Starts at zero, so the first refreshIfStale call always reads the broadcast; it only
     * advances after an intent was actually obtained.
     */
    private long lastUpdateMillis;
    // Cached status is reused for two minutes.
    private static long cacheMillis = 2 * 60 * 1000L;

    private BatteryMonitor() {
    }

    public BatteryMonitor(ConstructorMarker constructorMarker) {
        this();
    }

    public static final JsonCodec getListeners() {
        return listeners;
    }

    public static final LazyValue getLazyMonitor() {
        return lazyMonitor;
    }

    private final void refreshIfStale(Context context) {
        // Example: with the two-minute window, a call 90 000 ms after the last read returns early,
        // and one at 150 000 ms refreshes.
        if (System.currentTimeMillis() - this.lastUpdateMillis < cacheMillis) {
            return;
        }
        this.refresh(context);
    }

    private final void refresh(Context context) {
        // Passing a null receiver registers nothing and just returns the last sticky intent for
        // the filter, or null if none has been sent.
        Intent battery = context.registerReceiver(null, this.batteryFilter);
        // On a null intent the timestamp is left alone, so the next call tries again instead of
        // waiting out the cache window.
        if (battery != null) {
            this.applyIntent(battery);
            this.lastUpdateMillis = System.currentTimeMillis();
        }
    }

    /**
     * Overwrites every field of the shared status in place, so callers already holding it see the
     * new values. The present flag defaults to true and technology to null when the intent lacks
     * them.
     */
    private final void applyIntent(Intent battery) {
        this.status.setStatus$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setHealth$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setPresent$venice(battery.getBooleanExtra(StringDecoder.decode(""), true));
        this.status.setLevel$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setScale$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setPlugged$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setVoltage$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setTemperature$venice(battery.getIntExtra(StringDecoder.decode(""), unknownValue));
        this.status.setTechnology$venice(battery.getStringExtra(StringDecoder.decode("")));

        if(AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.status.toString());
        }
    }

    /**
     * Returns the same BatteryStatus object on every call, refreshed in place when stale; a caller
     * that needs a stable snapshot must copy it.
     */
    public final BatteryStatus currentStatus(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        this.refreshIfStale(context);
        return this.status;
    }

    /**
     * Plain holder of the last readings; its fields stay null until the first applyIntent, then
     * hold the extras or their defaults.
     */
    public final class BatteryStatus implements Serializable {
        private Integer status;
        private Integer health;
        private Boolean present;
        private Integer level;
        private Integer scale;
        private Integer plugged;
        private Integer voltage;
        private Integer temperature;
        private String technology;

        public final Integer getStatus$venice() {
            return this.status;
        }

        public final void setStatus$venice(Integer n) {
            this.status = n;
        }

        public final Integer getHealth$venice() {
            return this.health;
        }

        public final void setHealth$venice(Integer n) {
            this.health = n;
        }

        public final Boolean getPresent$venice() {
            return this.present;
        }

        public final void setPresent$venice(Boolean bl) {
            this.present = bl;
        }

        public final Integer getLevel$venice() {
            return this.level;
        }

        public final void setLevel$venice(Integer n) {
            this.level = n;
        }

        public final Integer getScale$venice() {
            return this.scale;
        }

        public final void setScale$venice(Integer n) {
            this.scale = n;
        }

        public final Integer getPlugged$venice() {
            return this.plugged;
        }

        public final void setPlugged$venice(Integer n) {
            this.plugged = n;
        }

        public final Integer getVoltage$venice() {
            return this.voltage;
        }

        public final void setVoltage$venice(Integer n) {
            this.voltage = n;
        }

        public final Integer getTemperature$venice() {
            return this.temperature;
        }

        public final void setTemperature$venice(Integer n) {
            this.temperature = n;
        }

        public final String getTechnology$venice() {
            return this.technology;
        }

        public final void setTechnology$venice(String string) {
            this.technology = string;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + status + StringDecoder.decode("") + health + StringDecoder.decode("") + present + StringDecoder.decode("") + level + StringDecoder.decode("") + scale + StringDecoder.decode("") + plugged + StringDecoder.decode("") + voltage + StringDecoder.decode("") + temperature + StringDecoder.decode("") + technology + StringDecoder.decode("") + StringDecoder.decode("");
        }

        /**
         * Serializes this status with the JsonCodec shared by all monitors and passes the result
         * to Checks.checkResult before returning it.
         */
        public final String toJsonString() {
            String string = BatteryMonitor.getListeners().encode(this);
            Checks.checkResult(string, StringDecoder.decode(""));
            return string;
        }
    }

    /**
     * Static entry point that hands out the lazily built shared BatteryMonitor.
     */
    public static final class Holder {
        static final PropertyRef[] delegates = { (PropertyRef) Reflection.reflectProperty(new PropertyReference(Reflection.kotlinClass(Holder.class), StringDecoder.decode(""), StringDecoder.decode(""))) };

        /**
         * The first call runs Initializer, and later calls return that same instance.
         */
        public final BatteryMonitor getInstance() {
            LazyValue lazyValue = BatteryMonitor.getLazyMonitor();
            PropertyRef propertyRef = delegates[0];
            return (BatteryMonitor) lazyValue.getValue();
        }

        private Holder() {
        }

        public Holder(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
