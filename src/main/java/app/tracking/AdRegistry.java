package app.tracking;

import android.content.Context;

/**
 * What the ad items read of the running ad layer: its context and event line (set by
 * AdManager3 when it initialises) and the show policy (the activity check of AdManager3).
 */
public final class AdRegistry {
    public static volatile Context context;
    public static volatile Connector connector;
    public static final Provider policy = new Provider();

    private AdRegistry() {
    }

    public static final class Provider {
        private final Policy instance = new Policy();

        private Provider() {
        }

        public final Policy getInstance() {
            return this.instance;
        }
    }

    public static final class Policy {
        private Policy() {
        }

        /** Whether an ad of this network may show over the current screen. */
        public final boolean isAllowed(int networkId) {
            AdManager3 manager = AdManager3.getInstance();
            return manager == null || manager.isAllowedActivity(networkId);
        }
    }
}
