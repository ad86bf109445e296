/*
 * Limits ad shows per slot using a stored last-show time and show count. The count's position in a
 * 7-step cycle picks the minimum gap. Positions 1, 2, 3 and 5 need 5 minutes, positions 4 and 6
 * need 20 minutes, and position 0 needs an hour. A zero count allows a show at once, and every
 * show is refused while isEnabled is false.
 */
package app.tracking;

public final class ShowFrequencyLimiter {
    private static boolean hasCached;
    private static boolean cachedEnabled;
    public static final Factory FACTORY;
    private static int modulus;
    private final KeyValueStore2 store;

    static {
        modulus = 7;
        FACTORY = new Factory(null);
    }

    public final boolean isEnabled() {
        // The cached flag is used only when hasCached is set; otherwise Concurrency is asked on
        // each call.
        return hasCached ? cachedEnabled : Concurrency.isEnabled(AdManager3.context);
    }

    public final boolean canShowAd(int slot) {
        if (!this.isEnabled()) {
            return false;
        }
        long now = Clock.currentTime();
        long lastTime = this.store.getLongAt(slot);
        int count = this.store.getIntMarkValueAt(slot);
        // A slot with no recorded shows is allowed whatever lastTime holds.
        if (count == 0) {
            return true;
        }
        // The required pause depends on the position of the count within the cycle.
        int phase = count % modulus;
        // Example: count 11 gives phase 4, so a show 10 minutes after lastTime is refused and one
        // 25 minutes after is allowed.
        if (!(phase == 1 || phase == 2 || phase == 3 || phase == 5)) {
            if (phase == 4 || phase == 6) {
                if (now - lastTime < 20 * 60 * 1000L) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(new SessionConfig(slot), StringDecoder.decode(""));
                    }
                    return false;
                }
                return true;
            }
            if (phase == 0) {
                // Example: count 14 gives phase 0, so at least 3600000 ms, one hour, must have
                // passed since lastTime.
                if (now - lastTime < 60 * 60 * 1000L) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(new SessionConfig(slot), StringDecoder.decode(""));
                    }
                    return false;
                }
                return true;
            }
            // Only a negative count gets here, because % keeps the sign and no branch matches a
            // negative phase.
            return false;
        }
        // Example: count 8 gives phase 1, so a show is allowed once 300000 ms, five minutes, have
        // passed.
        if (now - lastTime < 5 * 60 * 1000L) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(new SessionConfig(slot), StringDecoder.decode(""));
            }
            return false;
        }
        return true;
    }

    public ShowFrequencyLimiter(KeyValueStore2 keyValueStore2) {
        Checks.checkParameterIsNotNull(keyValueStore2, StringDecoder.decode(""));
        this.store = keyValueStore2;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(ConstructorMarker marker) {
            this();
        }
    }
}
