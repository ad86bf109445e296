/*
 * Loads IronSource demand-only rewarded videos for one ad unit. The first loadAd that finds a
 * current activity initializes the SDK and registers RewardedVideoDispatcher as its listener.
 * After that, a video that is already available is delivered at once. Otherwise the loader
 * registers itself in the dispatcher's loaders map and waits for onAdLoaded or onError, which the
 * dispatcher's tasks call on the main thread. release only sets a flag that mutes those callbacks.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public final class RewardedVideoLoader extends AdLoader6 {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so initialization happens once for all instances. It stays false when no activity
     * was available, which lets a later load retry.
     */
    private static boolean initialized;
    private boolean destroyed;

    public RewardedVideoLoader(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkParameterNotNull(placementId, StringDecoder.decode(""));
    }

    @Override
    public AdType2 getCallbackType() {
        return RewardedAdType.irs;
    }

    @Override
    public void loadAd(Context context, int count) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));

        // Clearing the flag lets a released loader be reused by a new loadAd.
        this.destroyed = false;
        if (!initialized) {
            Activity activity = AdSdk.INSTANCE.getCurrentActivity();
            if (activity == null) {
                reportFailure(StringDecoder.decode(""));
                return;
            }
            IronSource.initISDemandOnly(activity, AdSdk.INSTANCE.getAppKey(), IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.setISDemandOnlyRewardedVideoListener((ISDemandOnlyRewardedVideoListener) RewardedVideoDispatcher.INSTANCE);
            initialized = true;
        }
        // When a video is already available, the loader never enters the loaders map and needs no
        // dispatcher callback for this load.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(getAdUnitId())) {
            deliverAd();
        } else {
            RewardedVideoDispatcher.INSTANCE.getLoaders().put(getAdUnitId(), this);
            IronSource.loadISDemandOnlyRewardedVideo(getAdUnitId());
        }
    }

    public final void onError(IronSourceError ironSourceError) {
        if (this.destroyed) {
            return;
        }
        // A null error still ends the load, as a failure with an empty message.
        if (ironSourceError == null) {
            reportFailure("");
            return;
        }
        int errorCode = ironSourceError.getErrorCode();
        String errorMessage = ironSourceError.getErrorMessage();
        Checks.checkNotNull(errorMessage, StringDecoder.decode(""));
        reportError(errorCode, errorMessage);
    }

    private void reportError(int code, String message) {
        notifyCodeMessage(code, message);
    }

    public final void onAdLoaded() {
        if (this.destroyed) {
            return;
        }
        deliverAd();
    }

    private final void deliverAd() {
        IronSourceRewardedAd rewardedAd = new IronSourceRewardedAd();
        // Registering the ad lets OpenedTask, RewardedEarnedTask and CloseTask find it by ad unit
        // id. A new delivery for the same unit replaces the previous ad.
        RewardedVideoDispatcher.INSTANCE.getRewardedVideos().put(getAdUnitId(), rewardedAd);
        notifyAdLoaded((BaseAd) rewardedAd);
    }

    @Override
    public void release() {
        this.destroyed = true;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public int getRetryCount() {
        return 120;
    }

    @Override
    public long getLoadTimeout() {
        return 60000L;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
