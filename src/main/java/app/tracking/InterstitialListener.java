/*
 * Forwards display, dismiss and click events from a handed-off Facebook interstitial to its
 * FacebookInterstitialAd2 holder. Impression logging, error and load callbacks are ignored, so an
 * impression is counted when the ad is displayed, not on the SDK's logging callback.
 */
package app.tracking;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {
    final FacebookInterstitialAd2 holder;

    InterstitialListener(FacebookInterstitialAd2 facebookInterstitialAd2) {
        this.holder = facebookInterstitialAd2;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        this.holder.notifyImpression();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.holder.notifyDismissed();
    }

    @Override
    public void onAdClicked(Ad ad) {
        this.holder.notifyClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
