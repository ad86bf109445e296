/*
 * Forwards display events from a loaded Google interstitial to its AdMobInterstitialAd wrapper:
 * closed calls notifyAdClicked, left-application calls notifyAdLoaded, and opened calls onReset2.
 */
package app.tracking;

import com.google.android.gms.ads.AdListener;

public final class AdMobInterstitialListener extends AdListener {
    final AdMobInterstitialAd wrapper;

    AdMobInterstitialListener(AdMobInterstitialAd wrapper2) {
        this.wrapper = wrapper2;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.wrapper.notifyAdClicked();
    }

    @Override
    public void onAdLeftApplication() {
        this.wrapper.notifyAdLoaded();
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.wrapper.onReset2();
    }
}
