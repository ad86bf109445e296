/*
 * Loads one AdMob unified native ad for a placement and hands it to the AdLoader6 base through
 * notifyAdLoaded, or reports failure through notifyMessage and notifyCode. loadAd first asks
 * ConsentManager to request consent for the placement. It then builds an AdLoader through the
 * inner AdLoaderBuilder, and finally sends an AdRequest carrying an optional test device and
 * consent extras. The builder's listeners call back into this loader's private helpers. A weak
 * reference to the last loaded ad lets the opened callback reach it without keeping it alive.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.lang.ref.WeakReference;

public final class AdMobNativeLoader extends AdLoader6 {
    public AdMobNativeLoader(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkParameterIsNotNull(placementId, StringDecoder.decode(""));
    }

    @Override
    public long getLoadTimeout() {
        return 0;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public int getRetryCount() {
        return 4;
    }

    @Override
    public AdType2 getCallbackType() {
        // The same AdTypes.am object is told about internal errors in onAdFailedToLoad.
        return AdTypes.am;
    }

    private void setLoadedAd(BaseAd ad) {
        notifyAdLoaded(ad);
    }

    private void reportError(String message) {
        notifyMessage(message);
    }

    /** The network's error code of a failed load. */
    private void setPriority(int errorCode) {
        notifyCode(errorCode);
    }

    @Override
    public void loadAd(Context context, int position) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        // requestConsent returns early once a request is in flight, so only the first placement
        // that passes its checks starts a consent update.
        ConsentManager.instance.requestConsent(getPlacementId());
        AdLoaderBuilder builder = new AdLoaderBuilder(context);
        // The loader is null when constructing AdLoader.Builder threw; then an error message is
        // reported and no request is sent.
        AdLoader loader = builder.getLoader();
        if (loader != null) {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // The SDK name is registered as a test device only when it is non-empty.
            if (!TextUtils.isEmpty(AdSdk.INSTANCE.getSdkName())) {
                requestBuilder.addTestDevice(AdSdk.INSTANCE.getSdkName());
            }
            // Consent extras must be added before build, because the built AdRequest cannot be
            // changed.
            ConsentManager.instance.applyConsentExtras(requestBuilder);
            AdRequest request = requestBuilder.build();
            // A synchronous exception from loadAd becomes an error message instead of propagating
            // to the caller.
            try {
                loader.loadAd(request);
            } catch (Exception e) {
                reportError(e.getMessage());
            }
        }
        else {
            reportError(StringDecoder.decode(""));
        }
    }

    /**
     * An inner, non-static class, so its callbacks can use the outer loader's placement id, ad
     * type and private notify helpers.
     */
    final class AdLoaderBuilder {
        private WeakReference<AdMobNativeAd> adRef;
        private AdLoader loader;

        public AdLoaderBuilder(Context context) {
            Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
            AdLoader.Builder builder = null;
            // Any Throwable leaves builder null, so getLoader returns null and loadAd reports the
            // failure.
            try {
                builder = new AdLoader.Builder(context, getPlacementId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (builder != null) {
                // Maps the ad category to the AdChoices corner passed to setAdChoicesPlacement: TL
                // gives 0, BR gives 2, BL gives 3, and anything else, including null, gives 1. For
                // example, BR yields 2.
                AdCategory adPosition = getAdType();
                int position;
                if (AdCategory.TL == adPosition) {
                    position = 0;
                } else if (AdCategory.BL == adPosition) {
                    position = 3;
                } else if (AdCategory.BR == adPosition) {
                    position = 2;
                } else {
                    position = 1;
                }
                // Requests a single image with orientation 1 and muted-start video, placing
                // AdChoices at the corner computed above.
                loader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        AdMobNativeAd nativeAd = new AdMobNativeAd(ad, position);
                        // Each load replaces adRef, so only the most recent ad is reachable from
                        // onAdOpened.
                        adRef = new WeakReference<AdMobNativeAd>(nativeAd);
                        setLoadedAd(nativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Codes 0 and 1 are the SDK's internal-error and invalid-request codes;
                        // they also flag AdTypes.am before the code and message are reported.
                        if (errorCode == 0 || errorCode == 1) {
                            AdTypes.am.onInternalError();
                        }
                        setPriority(errorCode);
                        reportError(StringDecoder.decode(""), errorCode);
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Does nothing if no ad has loaded yet or the ad has already been
                        // garbage-collected.
                        if (adRef != null) {
                            AdMobNativeAd nativeAd = adRef != null ? adRef.get() : null;
                            if (nativeAd != null) {
                                nativeAd.notifyAdLoaded();
                            }
                        }
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setRequestMultipleImages(false)
                        .setImageOrientation(1)
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true)
                                .build()).setAdChoicesPlacement(position)
                        .build()).build();
            }
        }

        /**
         * Returns null when the AdLoader.Builder could not be created.
         */
        public final AdLoader getLoader() {
            return loader;
        }
    }
}
