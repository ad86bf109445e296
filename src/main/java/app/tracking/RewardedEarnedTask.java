/*
 * Runs on the main thread after a reward and reports a click, then the reward, on the unit's
 * registered ad.
 */
package app.tracking;

final class RewardedEarnedTask implements Runnable {
    final String adUnitId;

    @Override
    public final void run() {
        IronSourceRewardedAd rewardedAd = RewardedVideoDispatcher.INSTANCE.getRewardedVideos().get(adUnitId);
        if (rewardedAd != null) {
            rewardedAd.reportClick();
        }
        // Each report looks up the ad separately and is skipped if the unit has no ad.
        IronSourceRewardedAd rewardedAd2 = RewardedVideoDispatcher.INSTANCE.getRewardedVideos().get(adUnitId);
        if (rewardedAd2 != null) {
            rewardedAd2.reportRewarded();
        }
    }

    RewardedEarnedTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
