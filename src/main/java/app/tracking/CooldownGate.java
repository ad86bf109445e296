/*
 * Decides whether an action may proceed by checking, in order, isEnabled, a three-hour cooldown
 * since a stored flag time, a five-minute minimum since a stored timestamp, and then a wait chosen
 * by a stored count modulo 7. All stored values come from AdManager3.settings, and each reads as 0
 * when that store is null.
 */
package app.tracking;

import java.util.concurrent.TimeUnit;

public final class CooldownGate {
    /**
     * Set to 7 both here and in the static block; it picks the wait tier for the count.
     */
    private static int modulus = 7;

    public static final Constants defaults = new Constants((ConstructorMarker) null);
    private static final long cooldownMillis;

    public static final class Constants {
        private Constants() {
        }

        public /* synthetic */ Constants(ConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        // Three hours is 10,800,000 ms.
        cooldownMillis = TimeUnit.HOURS.toMillis(3);
        modulus = 7;
    }

    private final boolean isEnabled() {
        return Concurrency.isActive(AdManager3.context);
    }

    public final boolean canProceed() {
        if (!isEnabled()) {
            return false;
        }
        KeyValueStore2 keyValueStore2 = AdManager3.settings;
        // With no store, loadedFlag is 0, so the full current time is compared against the
        // cooldown.
        long loadedFlag = keyValueStore2 != null ? keyValueStore2.getLongFlag() : 0;
        if (Clock.currentTime() - loadedFlag < cooldownMillis) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(StringDecoder.decode(""));
            }
            return false;
        }
        long now = Clock.currentTime();
        KeyValueStore2 keyValueStore22 = AdManager3.settings;
        long timerTimestamp2 = keyValueStore22 != null ? keyValueStore22.getLongValue() : 0;
        KeyValueStore2 keyValueStore23 = AdManager3.settings;
        int seedValue = keyValueStore23 != null ? keyValueStore23.getIntValue() : 0;
        // A timestamp of 0 or less skips the five-minute check here.
        if (timerTimestamp2 > 0) {
            if (Clock.currentTime() - timerTimestamp2 < 300000) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(StringDecoder.decode(""));
                }
                return false;
            }
        }
        // A count of 0 lets the call proceed once the earlier checks pass.
        if (seedValue == 0) {
            return true;
        }
        // The required wait since the last timestamp depends on the count's phase.
        int phase = seedValue % modulus;
        // For example, a count of 13 gives phase 6 and needs 20 minutes (1,200,000 ms), while 14
        // gives phase 0 and needs one hour (3,600,000 ms).
        switch (phase) {
            case 1:
            case 2:
            case 3:
            case 5:
                if (now - timerTimestamp2 < 300000) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(StringDecoder.decode(""));
                    }
                    return false;
                }
                return true;
            case 4:
            case 6:
                if (now - timerTimestamp2 < 1200000) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(StringDecoder.decode(""));
                    }
                    return false;
                }
                return true;
            case 0:
                if (now - timerTimestamp2 < 3600000) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(StringDecoder.decode(""));
                    }
                    return false;
                }
                return true;
            // Reached only for a negative count, because Java's % keeps the sign of the dividend.
            default:
                return false;
        }
    }
}
