/*
 * Runs on the main thread when a rewarded video closes. It reports the close on the ad registered
 * for the unit, then drops the unit from both of the dispatcher's shared maps.
 */
package app.tracking;

import java.util.Map;

final class CloseTask implements Runnable {
    final String adUnitId;

    @Override
    public final void run() {
        IronSourceRewardedAd rewardedAd = RewardedVideoDispatcher.INSTANCE.getRewardedVideos().get(adUnitId);
        if (rewardedAd != null) {
            rewardedAd.reportClosed();
        }
        Map<String, IronSourceRewardedAd> rewardedVideos = RewardedVideoDispatcher.INSTANCE.getRewardedVideos();
        String key = adUnitId;
        if (rewardedVideos == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        // Removing the unit from both maps means a later LoadSuccessTask or LoadFailedTask for
        // this unit no longer reaches the old loader.
        TypeCasts.asMutableMap(rewardedVideos).remove(key);
        Map<String, RewardedVideoLoader> loaders = RewardedVideoDispatcher.INSTANCE.getLoaders();
        String key2 = adUnitId;
        if (loaders == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        TypeCasts.asMutableMap(loaders).remove(key2);
    }

    CloseTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
