/*
 * Turns the listener callbacks of a Google RewardedVideoAd into the app's EventfulAd
 * notifications. The constructor registers the object as the ad's listener. isAvailable shows the
 * ad when it is loaded and raises the shared loading flag in RewardedVideoAdapter;
 * onRewardedVideoAdClosed lowers that flag again. The rewarded field records whether onRewarded
 * fired, so a close with no reward dispatches a plain event instead.
 */
package app.tracking;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class AdMobRewardedVideo extends EventfulAd implements RewardedVideoAdListener {
	/**
	 * Becomes true on the first onRewarded and is never reset for the life of this object.
	 */
	private boolean rewarded;
	private final RewardedVideoAd rewardedAd;

	@Override
	public int getType() {
		return AdNetworkIds.INSTANCE.getAdMobRewardedType();
	}

	@Override
	public boolean isAvailable(final Context cxt) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		if (this.rewardedAd.isLoaded()) {
			this.rewardedAd.show();
			RewardedVideoAdapter.Companion.setLoading(true);
			return true;
		}
		return false;
	}

	@Override
	public void requestAd() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
		notifyShown();
	}

	@Override
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Only a close without a reward sends the plain event, so a rewarded view produces only
		// the value event.
		if (!this.rewarded) {
			this.dispatchEvent();
		}
		RewardedVideoAdapter.Companion.setLoading(false);
		this.notifyClosed();
	}

	@Override
	public void onRewarded(final RewardItem rewardItem) {
		this.rewarded = true;
		// A null reward item is reported as amount 0 with an empty type.
		if (rewardItem != null) {
			final float amount = rewardItem.getAmount();
			final String type = rewardItem.getType();
			Checks.checkValueNotNull(type, StringDecoder.decode(""));
			this.dispatchValueEvent(amount, type);
		} else {
			this.dispatchValueEvent(0.0F, "");
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		this.notifyClicked();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	public AdMobRewardedVideo(final RewardedVideoAd rewardedAd) {
		super();
		Checks.checkParameterNotNull(rewardedAd, StringDecoder.decode(""));
		this.rewardedAd = rewardedAd;
		this.rewardedAd.setRewardedVideoAdListener(this);
	}
}
