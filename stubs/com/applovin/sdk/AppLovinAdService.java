// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Never fills: every load reports AppLovinErrorCodes.NO_FILL on the main thread. */
public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
            }
        });
    }
}
