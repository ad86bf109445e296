/*
 * Rewarded video for IronSource demand-only mode. The report methods map IronSource callback names
 * onto EventfulAd notifications, and a loaded flag decides what tryShow sends on close.
 * isAvailable both checks and shows the video for the placement.
 */
package app.tracking;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

/**
 * IronSourceRewardedAd.java
 * Rewarded ad implementation using IronSource demand-only mode.
 */
public final class IronSourceRewardedAd extends EventfulAd {

    /**
     * Set only by markLoaded; tryShow reads it to choose whether dispatchEvent runs.
     */
    private boolean loaded;

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId47();
    }

    @Override
    public boolean isAvailable(Context context) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // When a video is available for the placement it is shown at once and true is returned;
        // otherwise nothing is shown.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(getPlacementId())) {
            IronSource.showISDemandOnlyRewardedVideo(getPlacementId());
            return true;
        }
        return false;
    }

    @Override
    public void requestAd() {
    }

    public final void markLoaded() {
        // A value event of 0.0 is dispatched before the flag is set.
        dispatchValueEvent(0.0f, "");
        this.loaded = true;
    }

    public final void tryShow() {
        // dispatchEvent runs only if markLoaded was never called; notifyAdClicked runs in both
        // cases.
        if (!this.loaded) {
            dispatchEvent();
        }
        notifyAdClicked();
    }

    // The names the IronSource callback tasks use.
    public final void reportImpression() { onReset2(); }

    /**
     * reportClick maps to notifyAdLoaded, reportRewarded to markLoaded, and reportClosed to
     * tryShow.
     */
    public final void reportClick() { notifyAdLoaded(); }

    public final void reportRewarded() { markLoaded(); }

    public final void reportClosed() { tryShow(); }
}
