// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads;

import android.content.Context;

/** Never fills: loadAd reports no fill, isAdLoaded stays false, show returns false. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
