// Stand-in for Google Play services ads identifier (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/** No Play services here: the answer is the zeroed id with ad tracking limited (as for an opted-out user). */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        return new Info("00000000-0000-0000-0000-000000000000", true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
