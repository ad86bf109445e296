/*
 * Runnable that tells the interstitial ad registered under one ironSource instance id that it has
 * opened; when no ad is registered for that id, run does nothing.
 */
package app.tracking;

final class InterstitialOpenedTask implements Runnable {
    final String instanceId;

    InterstitialOpenedTask(String str) {
        this.instanceId = str;
    }

    @Override
    public final void run() {
        IronSourceInterstitialAd ironSourceInterstitialAd = InterstitialDemandListener.INSTANCE.getLifecycleListeners().get(this.instanceId);
        if (ironSourceInterstitialAd != null) {
            ironSourceInterstitialAd.notifyOpened();
        }
    }
}
