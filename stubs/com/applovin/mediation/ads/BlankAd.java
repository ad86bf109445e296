// Stand-in for AppLovin MAX (not the real SDK): only the members this app calls, no network.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

/**
 * The MAX stand-ins serve a blank ad: a load succeeds at once with an empty ad (no creative), and
 * showing it "displays" nothing and closes straight away. All callbacks run on the main thread.
 */
final class BlankAd implements MaxAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;

    BlankAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
