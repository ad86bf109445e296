/*
 * Runnable posted when an IronSource interstitial closes. It notifies the registered ad, if there
 * is one, and then drops the instance id from both shared maps.
 */
package app.tracking;

final class ClosedTask implements Runnable {
    final String instanceId;

    ClosedTask(String str) {
        this.instanceId = str;
    }

    @Override
    public final void run() {
        IronSourceInterstitialAd ironSourceInterstitialAd = InterstitialDemandListener.INSTANCE.getLifecycleListeners().get(this.instanceId);
        if (ironSourceInterstitialAd != null) {
            ironSourceInterstitialAd.notifyClosed();
        }
        // The entries are removed even when no ad was registered, so later callbacks for this id
        // find nothing.
        InterstitialDemandListener.INSTANCE.getLifecycleListeners().remove(this.instanceId);
        InterstitialDemandListener.INSTANCE.getCallbacks().remove(this.instanceId);
    }
}
