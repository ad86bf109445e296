/*
 * Relays impression and click events from a handed-off Facebook banner to its BannerAdHolder. Load
 * and error callbacks are ignored, since this listener is installed only after the ad has loaded.
 */
package app.tracking;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {
    final BannerAdHolder holder;

    BannerAdListener(BannerAdHolder bannerAdHolder) {
        this.holder = bannerAdHolder;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        this.holder.notifyImpression();
    }

    @Override
    public void onAdClicked(Ad ad) {
        this.holder.notifyClicked();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
