/*
 * Loads one ironSource demand-only interstitial per instance id and reports the outcome to the
 * AdLoader6 base. loadAd starts the SDK once per process. It then either hands on an interstitial
 * that is already ready, or registers itself in InterstitialDemandListener's callbacks and asks
 * the SDK to load; the listener later calls showWhenReady or handleError. The destroyed flag is
 * set by release and cleared by loadAd, so SDK answers that arrive after release do nothing.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Loads an ironSource demand-only interstitial for one instance id; the SDK's answers come back
 * through {@link InterstitialDemandListener} (showWhenReady when it is loaded, handleError when not).
 */
public final class IronSourceInterstitialAdapter extends AdLoader6 {
    /**
     * Shared by every adapter: SDK start and listener registration happen only on the first load
     * that finds a current activity.
     */
    private static boolean initialized;
    private boolean destroyed;

    public IronSourceInterstitialAdapter(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkParameterNotNull(placementId, StringDecoder.decode(""));
    }

    @Override
    public AdType2 getCallbackType() {
        return CmsAdType.irs;
    }

    @Override
    public void loadAd(Context context, int count) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        // Clears an earlier release, so the answers to this new load are handled again.
        this.destroyed = false;
        if (!initialized) {
            Activity activity = AdSdk.INSTANCE.getCurrentActivity();
            if (activity == null) {
                reportFailure("no activity to start ironSource with");
                return;
            }
            IronSource.initISDemandOnly(activity, AdSdk.INSTANCE.getAppKey(), IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setISDemandOnlyInterstitialListener(InterstitialDemandListener.INSTANCE);
            initialized = true;
        }
        if (IronSource.isISDemandOnlyInterstitialReady(getAdUnitId())) {
            showWhenReady();
        } else {
            // Registering before the load call lets InterstitialDemandListener route the answer
            // for this instance id back here; release removes the entry again.
            InterstitialDemandListener.INSTANCE.getCallbacks().put(getAdUnitId(), this);
            IronSource.loadISDemandOnlyInterstitial(getAdUnitId());
        }
    }

    /** The interstitial of this instance is loaded: hands the ad on (it is shown later by the carrier). */
    public final void showWhenReady() {
        if (this.destroyed) {
            return;
        }
        IronSourceInterstitialAd ad = new IronSourceInterstitialAd(getAdUnitId());
        // Kept by instance id so that InterstitialOpenedTask can find this ad later and report the
        // impression.
        InterstitialDemandListener.INSTANCE.getLifecycleListeners().put(getAdUnitId(), ad);
        notifyAdLoaded(ad);
    }

    public final void handleError(IronSourceError error) {
        if (this.destroyed) {
            return;
        }
        if (error == null) {
            reportFailure("");
            return;
        }
        String message = error.getErrorMessage();
        notifyCodeMessage(error.getErrorCode(), message != null ? message : "");
    }

    @Override
    public void release() {
        this.destroyed = true;
        InterstitialDemandListener.INSTANCE.getCallbacks().remove(getAdUnitId());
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
        // 60,000 ms, which is one minute.
        return 60000L;
    }
}
