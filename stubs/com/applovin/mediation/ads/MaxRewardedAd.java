// Stand-in for AppLovin MAX (not the real SDK): only the members this app calls, no network.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves a blank ad (see BlankAd): load → onAdLoaded; showAd → onAdDisplayed, onUserRewarded (the
 * default reward: label "", amount 0), onAdHidden.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private BlankAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The activity argument is ignored here, whereas the real SDK keeps it as the activity the ad
     * is shown over.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
                    listener.onUserRewarded(ad, new MaxReward() {
                        @Override
                        public String getLabel() {
                            return "";
                        }

                        @Override
                        public int getAmount() {
                            return 0;
                        }
                    });
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
