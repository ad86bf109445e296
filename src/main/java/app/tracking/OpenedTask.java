/*
 * Runs on the main thread when a rewarded video opens and reports an impression on the ad
 * registered for that unit. Unknown units are skipped.
 */
package app.tracking;

final class OpenedTask implements Runnable {
    final String adUnitId;

    @Override
    public final void run() {
        IronSourceRewardedAd rewardedAd = RewardedVideoDispatcher.INSTANCE.getRewardedVideos().get(adUnitId);
        if (rewardedAd != null) {
            rewardedAd.reportImpression();
        }
    }

    OpenedTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
