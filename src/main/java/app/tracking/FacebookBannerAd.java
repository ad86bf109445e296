/*
 * Loads a Facebook Audience Network banner and, once it has loaded, hands it off as a
 * BannerAdHolder. loadAd destroys any earlier view, picks a size from BannerSize, creates a new
 * AdView with a listener that reports errors or success, and starts loading. On success,
 * detachBannerHolder moves the view into a holder, swaps its listener for a BannerAdListener and
 * clears the field, so this loader stops managing that view. The static report methods give the
 * anonymous listener access to the base-class notify methods.
 */
package app.tracking;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class FacebookBannerAd extends AdLoader6 {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so all instances share the same load timeout of 10000.
     */
    private static long defaultTimeout = 10000;
    /**
     * Null before the first load, after release, and after a loaded view has been handed to a
     * holder.
     */
    private AdView adView;
    /**
     * May be null, in which case the 50-high banner size is used.
     */
    private final BannerSize bannerSize;

    public FacebookBannerAd(int adType, String str, BannerSize bannerSize) {
        super(adType, str);
        Checks.checkNotNullParameter(str, StringDecoder.decode(""));
        this.bannerSize = bannerSize;
    }

    public static final BannerAdHolder takeHolder(FacebookBannerAd ad) {
        return ad.detachBannerHolder();
    }

    public static final void reportErrorCode(FacebookBannerAd ad, int errorCode) {
        ad.notifyErrorCode(errorCode);
    }

    public static final void reportMessage(FacebookBannerAd ad, String message) {
        ad.notifyFailure(message);
    }

    public static final void reportError(FacebookBannerAd ad, String message, int errorCode) {
        ad.notifyFailureCode(message, errorCode);
    }

    public static final void reportLoaded(FacebookBannerAd ad, BaseAd loadedAd) {
        ad.notifyLoaded(loadedAd);
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public long getLoadTimeout() {
        return defaultTimeout;
    }

    @Override
    public AdType2 getCallbackType() {
        return (AdType2) CmsVideoAdType.fb;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void loadAd(Context context, int i) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // Destroying the earlier view means a reload never leaves two live views held by this
        // loader. A view already handed to a holder is not touched, because the field was cleared
        // then.
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        // This default covers a null size and any value other than Rectangle. For example,
        // Rectangle gives RECTANGLE_HEIGHT_250, while Banner or null gives BANNER_HEIGHT_50.
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        BannerSize bannerSize = this.bannerSize;
        if (bannerSize != null) {
            if (bannerSize == BannerSize.Banner) {
                adSize = AdSize.BANNER_HEIGHT_50;
            } else if (this.bannerSize == BannerSize.Rectangle) {
                adSize = AdSize.RECTANGLE_HEIGHT_250;
            }
        }
        final AdView adView2 = new AdView(context, getAdUnitId(), adSize);
        this.adView = adView2;
        adView2.setAdListener(new AdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (adError != null) {
                    // The error code is reported twice: once on its own, and once with a decoded
                    // message.
                    FacebookBannerAd.reportErrorCode(FacebookBannerAd.this, adError.getErrorCode());
                    FacebookBannerAd.reportError(FacebookBannerAd.this, StringDecoder.decode(""), adError.getErrorCode());
                } else {
                    // A null error still ends in a failure report.
                    FacebookBannerAd.reportMessage(FacebookBannerAd.this, "");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Taking the holder clears this.adView, so a later release or loadAd will not
                // destroy the banner the holder now owns.
                BannerAdHolder bannerAdHolderTakeHolder = FacebookBannerAd.takeHolder(FacebookBannerAd.this);
                if (bannerAdHolderTakeHolder != null) {
                    FacebookBannerAd.reportLoaded(FacebookBannerAd.this, (BaseAd) bannerAdHolderTakeHolder);
                } else {
                    // Reached only when no view was stored at the moment the load callback
                    // arrived.
                    FacebookBannerAd.reportMessage(FacebookBannerAd.this, StringDecoder.decode(""));
                }
            }
        });
        adView2.loadAd();
    }

    @Override
    public void release() {
        AdView adView = this.adView;
        if (adView != null) {
            if (adView != null) {
                // The listener is cleared before destroy, so no further callbacks reach this
                // loader.
                adView.setAdListener(null);
            }
            AdView adView2 = this.adView;
            if (adView2 != null) {
                adView2.destroy();
            }
            this.adView = null;
        }
    }

    private final BannerAdHolder detachBannerHolder() {
        AdView adView = this.adView;
        if (adView == null) {
            return null;
        }
        BannerAdHolder bannerAdHolder = new BannerAdHolder(adView);
        AdView adView2 = adView;
        if (adView2 != null) {
            // The new listener replaces the loading listener. From here on, impressions and clicks
            // go to the holder, and this loader no longer hears about the view.
            adView2.setAdListener(new BannerAdListener(bannerAdHolder));
        }
        this.adView = null;
        return bannerAdHolder;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
