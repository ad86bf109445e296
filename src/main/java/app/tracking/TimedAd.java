package app.tracking;

import android.content.Context;

/**
 * A loader of Unity Ads placements: the request waits in UnityAdsManager until the SDK reports the
 * placement ready (then performLoad builds the ad) or fails (then the error is reported).
 */
public abstract class TimedAd extends AdLoader6 {
    /** Network id of Unity Ads (the priority its ads carry). Not known from the callers: open. */
    private static final int UNITY_NETWORK_ID = 6;

    private boolean pending;

    public TimedAd(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkNotNull(placementId, StringDecoder.ccc(""));
    }

    /** Builds the ad of the ready placement and hands it on with setAd. */
    public abstract void performLoad();

    /** The Unity placement this loader waits for. */
    public final String getPlacementName() {
        return getPlacementId();
    }

    @Override
    public void loadAd(Context context, int i) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        this.pending = true;
        UnityAdsManager.COMPANION.getManager().loadInterstitial(this);
    }

    /** The placement is ready: builds the ad if a request still waits for it. */
    public final void reloadIfPending() {
        if (this.pending) {
            this.pending = false;
            performLoad();
        }
    }

    /** The placement failed to get ready (the message says why). */
    public final void loadWithId(String message) {
        this.pending = false;
        notifyMessage(message != null ? message : "");
    }

    protected final void setAd(BaseAd ad) {
        Checks.checkNotNull(ad, StringDecoder.ccc(""));
        notifyAdLoaded(ad);
    }

    @Override
    public long getLoadTimeout() {
        return 0L;
    }

    @Override
    public int getRetryCount() {
        return UNITY_NETWORK_ID;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void release() {
        this.pending = false;
        UnityAdsManager.COMPANION.getManager().removeInterstitial(this);
    }
}
