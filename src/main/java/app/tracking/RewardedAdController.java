/*
 * Rewarded video ad backed by Unity Ads. requestAd does nothing. isAvailable checks readiness for
 * the placement and, when ready, registers for finish callbacks and starts the ad at once.
 * onFinish runs one sequence of base-class notifications for a completed view and a different
 * sequence for any other finish state.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardavio.android.armada.impl.unity.UntTriggerActivity;
import com.unity3d.ads.UnityAds;

public final class RewardedAdController
extends EventfulAd
implements UnityAdListener {
    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId32();
    }

    @Override
    public void requestAd() {
    }

    @Override
    public boolean isAvailable(Context context) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        String placementId = this.getPlacementId();
        boolean ready = UnityAds.isReady(placementId);
        if (ready) {
            UnityAdsManager unityAdsManager = UnityAdsManager.Companion.getInstanceLazy();
            // The callback is registered before the ad is shown so that the finish event reaches
            // onFinish.
            unityAdsManager.registerVideoCallback((UnityAdListener)this);
            if (context instanceof Activity) {
                UnityAds.show((Activity)context, placementId);
            } else {
                // Without an activity, a trampoline activity shows the ad.
                Intent intent;
                intent = new Intent(context, UntTriggerActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an activity
                // is started from a non-activity context.
                intent.addFlags(268435456);
                intent.putExtra(UntTriggerActivity.companion.getExtraKey(), placementId);
                context.startActivity(intent);
            }
            // True means the show was started, not that the ad finished.
            return true;
        }
        return false;
    }

    @Override
    public void onFinish(UnityAds.FinishState finishState) {
        Checks.checkParameterIsNotNull(finishState, StringDecoder.decode(""));
        // Any state other than COMPLETED, such as SKIPPED or ERROR, takes the else branch.
        boolean completed = finishState == UnityAds.FinishState.COMPLETED;
        if (completed) {
            this.notifyAdClicked();
            this.dispatchValueEvent(0.0f, "");
            this.notifyAdLoaded();
        } else {
            this.dispatchEvent();
            this.notifyAdClicked();
        }
    }
}
