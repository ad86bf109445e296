// Stand-in for AppLovin MAX (not the real SDK): only the members this app calls, no network.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/** Serves a blank ad (see BlankAd): load → onAdLoaded; showAd → onAdDisplayed, onAdHidden. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private BlankAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        BlankAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = new BlankAd(adUnitId);
                if (listener != null) {
                    listener.onAdLoaded(loaded);
                }
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        final BlankAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        BlankAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
