/*
 * Runs on the main thread after an IronSource load failure and hands the error to the loader
 * registered for the ad unit. Units with no registered loader are skipped.
 */
package app.tracking;

import com.ironsource.mediationsdk.logger.IronSourceError;

final class LoadFailedTask implements Runnable {
    final String adUnitId;
    final IronSourceError error;

    @Override
    public final void run() {
        RewardedVideoLoader videoLoader = RewardedVideoDispatcher.INSTANCE.getLoaders().get(adUnitId);
        if (videoLoader != null) {
            videoLoader.onError(error);
        }
    }

    LoadFailedTask(String adUnitId, IronSourceError error) {
        this.adUnitId = adUnitId;
        this.error = error;
    }
}
