/*
 * Relays a loaded native ad's impression and click callbacks from the Audience Network SDK to its
 * FacebookNativeAd wrapper. NativeAdLoader.wrapAd installs it only after loading has succeeded, so
 * the load, media and error callbacks do nothing here.
 */
package app.tracking;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class AdEventForwarder implements NativeAdListener {
    final FacebookNativeAd nativeAd;

    AdEventForwarder(FacebookNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
        this.nativeAd.reportImpression();
    }

    public void onAdClicked(Ad ad) {
        this.nativeAd.reportClick();
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
