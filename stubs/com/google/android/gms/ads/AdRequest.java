// Stand-in for Google Mobile Ads (play-services-ads, pre-20 API) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** Error code every load reports here: no ad network is reachable, so there is never a fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
