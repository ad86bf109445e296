// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /** The dialog can only show ads that were received, and none are (no fill), so it shows nothing. */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
            }
        };
    }
}
