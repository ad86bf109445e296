/*
 * Loads a Google rewarded video for the base loader's placement ID and reports success or failure
 * through AdLoader6 callbacks. A static flag, set through Companion.setLoading, makes loadAd
 * refuse with an error while it is true; loadAd itself never changes it. The ad object is fetched
 * from MobileAds on each call and gets a new listener every time. Successful loads are posted to
 * the main looper before an AdMobRewardedVideo wrapper is delivered, and getLooper also returns
 * the main looper.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoAdapter extends AdLoader6 {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so one true value blocks loads on every instance until it is set back to false.
     */
    private static boolean loadingInProgress;

    public RewardedVideoAdapter(int adType, String unitId) {
        super(adType, unitId);
        Checks.checkParameterNotNull(unitId, StringDecoder.decode(""));
    }

    @Override
    public void loadAd(Context context, int timeoutMs) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        ConsentManager.instance.requestConsent(getPlacementId());
        // Checked after requestConsent, so a refused load still makes that call; the refusal goes
        // to onLoadError, not onLoadFailed.
        if (loadingInProgress) {
            onLoadError(StringDecoder.decode(""));
            return;
        }
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        Checks.checkNotNull(rewardedVideoAd, StringDecoder.decode(""));
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Only load success and failure are forwarded; the reward and playback callbacks do
            // nothing in this listener.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Checks.checkParameterNotNull(rewardItem, StringDecoder.decode(""));
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                notifyFailed(RewardedVideoAdapter.this, errorCode);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Posting makes onLoaded run on the main thread, matching getLooper, whichever
                // thread calls this callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        Checks.checkNotNull(rewardedVideoAd, StringDecoder.decode(""));
                        notifyLoaded(RewardedVideoAdapter.this, new AdMobRewardedVideo(rewardedVideoAd));
                    }
                });
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // A non-empty SDK name is added as a test device ID.
        if (!TextUtils.isEmpty(AdSdk.INSTANCE.getSdkName())) {
            requestBuilder.addTestDevice(AdSdk.INSTANCE.getSdkName());
        }
        ConsentManager.instance.applyConsentExtras(requestBuilder);
        // Synchronous load exceptions go to onLoadException without being printed; asynchronous
        // failures arrive through onRewardedVideoAdFailedToLoad.
        try {
            rewardedVideoAd.loadAd(getPlacementId(), requestBuilder.build());
        } catch (Exception ex) {
            onLoadException((Throwable) ex);
        }
    }

    @Override
    public int getRetryCount() {
        // Fixed policy values read by the base class: 4 retries, a load timeout of 0 and never
        // expired.
        return 4;
    }

    @Override
    public long getLoadTimeout() {
        return 0L;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public Looper getLooper() {
        return Looper.getMainLooper();
    }

    @Override
    public void release() {
    }

    @Override
    public AdType2 getCallbackType() {
        return RewardedAdType.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Forwards to setLoadingInProgress; both write the static flag that loadAd checks.
         */
        public final void setLoading(boolean state) {
            RewardedVideoAdapter.setLoadingInProgress(state);
        }
    }

    public static final void setLoadingInProgress(boolean loading) {
        loadingInProgress = loading;
    }

    public static final void notifyFailed(RewardedVideoAdapter adapter, int error) {
        adapter.onLoadFailed(error);
    }

    public static final void notifyLoaded(RewardedVideoAdapter adapter, BaseAd ad) {
        adapter.onLoaded(ad);
    }

}
