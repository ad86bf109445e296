// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

import android.content.Context;

/** Never fills: loadAd reports no fill, showAd returns false. */
public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        return NoFill.report(this, listener);
    }

    public boolean showAd() {
        return false;
    }
}
