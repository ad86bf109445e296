/*
 * Runs on the main thread after an IronSource load succeeds and tells the unit's registered
 * loader, if there is one, to deliver its ad.
 */
package app.tracking;

final class LoadSuccessTask implements Runnable {
    final String adUnitId;

    @Override
    public final void run() {
        RewardedVideoLoader videoLoader = RewardedVideoDispatcher.INSTANCE.getLoaders().get(adUnitId);
        if (videoLoader != null) {
            videoLoader.onAdLoaded();
        }
    }

    LoadSuccessTask(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
