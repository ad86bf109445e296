/*
 * Loads Audience Network native ads for one placement and reports the outcome to the AdLoader6
 * base through notifyAdLoaded, notifyAdsLoaded, reportFailure or notifyCodeMessage. loadAd picks a
 * strategy by count: one ad uses a NativeAd, and more use a NativeAdsManager. Each strategy
 * installs an SDK listener whose success path calls deliverAds. deliverAds wraps each loaded ad in
 * a FacebookNativeAd carrying an AdEventForwarder, so later impressions and clicks reach the
 * wrapper. release tears down the strategy created by the latest loadAd.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLoader extends AdLoader6 {
    public static final Companion Companion = new Companion(null);

    /**
     * Ten seconds in milliseconds. Because the field is static, every instance shares it, and
     * getLoadTimeout returns it.
     */
    private static long loadTimeout = 10000L;
    /**
     * Holds the strategy from the latest loadAd. It stays null until the first load, which is why
     * release checks it.
     */
    private LoadStrategy strategy;

    public NativeAdLoader(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkParameterNotNull(placementId, StringDecoder.decode(""));
    }

    @Override
    public void loadAd(Context context, int count) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        // A count of 1 or less loads one ad with SingleAdStrategy. A count of 2 or more asks a
        // MultiAdStrategy manager for that many. Each call replaces the stored strategy, so
        // release reaches only the newest one.
        strategy = (LoadStrategy) (count > 1 ? new MultiAdStrategy() : new SingleAdStrategy());
        LoadStrategy localStrategy = strategy;
        localStrategy.load(context, count);
    }

    @Override
    public void release() {
        LoadStrategy localStrategy = strategy;
        if (localStrategy != null) {
            localStrategy.destroy();
        }
    }

    @Override
    public AdType2 getCallbackType() {
        return AdTypes.fb;
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public long getLoadTimeout() {
        return loadTimeout;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    /**
     * Returns null for a null ad or one the SDK does not report as loaded. Otherwise it replaces
     * the strategy's load listener with an AdEventForwarder, so impression and click callbacks now
     * go to the new wrapper.
     */
    private final FacebookNativeAd wrapAd(NativeAd ad) {
        if (ad != null && ad.isAdLoaded()) {
            FacebookNativeAd wrappedAd = new FacebookNativeAd(ad);
            ad.setAdListener((NativeAdListener) new AdEventForwarder(wrappedAd));
            return wrappedAd;
        }
        return null;
    }

    @Override
    public void startIntent(Context context, Intent intent) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
        ComponentName component = intent.getComponent();
        // Only intents aimed at AudienceNetworkActivity get the extra flags. Any other intent, or
        // one with no explicit component, goes to the base unchanged.
        if (component != null
                && Checks.areEqual((Object) component.getClassName(), (Object) AudienceNetworkActivity.class.getName())) {
            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_MULTIPLE_TASK
            intent.addFlags(268435456);
            intent.addFlags(134217728);
        }
        super.startIntent(context, intent);
    }

    /**
     * Common shape for the two load paths, which reach the loader's reporting methods through
     * NativeAdLoader.this. Subclasses create their SDK object in load and release it in destroy.
     */
    abstract class LoadStrategy {
        public abstract void load(Context context, int count);

        public abstract void destroy();

        public final void handleLoadSuccess() {
            deliverAds();
        }

        public abstract void deliverAds();

        /**
         * A null error still ends the load, as a failure with an empty message. Otherwise the
         * SDK's code and message pass through reportError.
         */
        public final void handleLoadError(AdError adError) {
            if (adError != null) {
                NativeAdLoader nativeAdLoader = NativeAdLoader.this;
                nativeAdLoader.reportError(adError.getErrorCode(), adError.getErrorMessage());
                return;
            }
            NativeAdLoader.this.reportFailure("");
        }
    }

    /**
     * Loads a single NativeAd. Its listener ignores impressions and clicks because wrapAd later
     * replaces it.
     */
    final class SingleAdStrategy extends LoadStrategy {
        private NativeAd nativeAd;

        public SingleAdStrategy() {
            super();
        }

        @Override
        public void load(Context context, int count) {
            Checks.checkParameterNotNull(context, StringDecoder.decode(""));

            this.nativeAd = new NativeAd(context, NativeAdLoader.this.getAdUnitId());
            NativeAd nativeAd = this.nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                    SingleAdStrategy.this.handleLoadError(adError);
                }

                public void onAdLoaded(Ad ad) {
                    SingleAdStrategy.this.handleLoadSuccess();
                }
            });
            // Results normally arrive through the listener. An exception thrown by loadAd itself
            // is reported as its simple class name plus message, so an exception with no message
            // gives text like "IllegalStateException null".
            try {
                nativeAd.loadAd();
            } catch (Exception e) {
                NativeAdLoader.this.reportFailure(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        public void deliverAds() {
            NativeAd nativeAd = this.nativeAd;
            if (nativeAd != null) {
                FacebookNativeAd nativeAd_ = NativeAdLoader.this.wrapAd(nativeAd);
                if (nativeAd_ != null) {
                    NativeAdLoader.this.notifyAdLoaded((BaseAd) nativeAd_);
                } else {
                    NativeAdLoader.this.reportFailure(StringDecoder.decode(""));
                    try {
                        // A NullPointerException from the SDK's destroy is logged and swallowed,
                        // so the field below is still cleared.
                        nativeAd.destroy();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                this.nativeAd = null;
                return;
            }
            NativeAdLoader.this.reportFailure(StringDecoder.decode(""));

            this.nativeAd = null;
        }

        @Override
        public void destroy() {
            try {
                NativeAd nativeAd = this.nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            this.nativeAd = null;
        }
    }

    /**
     * Loads up to count ads through a NativeAdsManager. destroy only detaches the listener, so
     * callbacks that arrive afterwards are dropped.
     */
    final class MultiAdStrategy extends LoadStrategy {
        private NativeAdsManager adsManager;

        public MultiAdStrategy() {
            super();
        }

        @Override
        public void load(Context context, int count) {
            Checks.checkParameterNotNull(context, StringDecoder.decode(""));

            this.adsManager = new NativeAdsManager(context, NativeAdLoader.this.getAdUnitId(), count);
            NativeAdsManager adsManager = this.adsManager;
            adsManager.setListener(new NativeAdsManager.Listener() {
                public void onAdsLoaded() {
                    MultiAdStrategy.this.handleLoadSuccess();
                }

                public void onAdError(AdError adError) {
                    MultiAdStrategy.this.handleLoadError(adError);
                }
            });
            try {
                adsManager.loadAds();
            } catch (Exception e) {
                NativeAdLoader.this.reportFailure(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        public void deliverAds() {
            NativeAdsManager nativeAdsManager = this.adsManager;
            if (nativeAdsManager != null) {
                // Loops over the manager's unique-ad count, not the requested count. A request for
                // 5 that yields 3 unique ads makes 3 nextNativeAd calls.
                int nativeAdCount = nativeAdsManager.getUniqueNativeAdCount();
                List nativeAdList = (List) new ArrayList();
                for (int index = 0; index < nativeAdCount; index += 1) {
                    NativeAd nativeAd;
                    try {
                        nativeAd = nativeAdsManager.nextNativeAd();
                        Checks.checkNotNull(nativeAd, StringDecoder.decode(""));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        break;
                    }
                    FacebookNativeAd nativeAd2 = NativeAdLoader.this.wrapAd(nativeAd);
                    // Ads that fail wrapAd are skipped rather than failing the batch. Failure is
                    // reported only when the list ends up empty.
                    if (nativeAd2 != null) {
                        nativeAdList.add(nativeAd2);
                    }
                }
                if (!nativeAdList.isEmpty()) {
                    NativeAdLoader.this.notifyAdsLoaded((List) nativeAdList);
                    return;
                }
                NativeAdLoader.this.reportFailure(StringDecoder.decode(""));
                return;
            }
            NativeAdLoader.this.reportFailure(StringDecoder.decode(""));
        }

        @Override
        public void destroy() {
            NativeAdsManager nativeAdsManager = this.adsManager;
            if (nativeAdsManager != null) {
                nativeAdsManager.setListener(null);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    private void reportError(int code, String message) {
        notifyCodeMessage(code, message);
    }
}
