/*
 * Runnable posted by InterstitialDemandListener. It finds the IronSource ad registered under the
 * instance id and reports a click to it. Unknown ids are ignored.
 */
package app.tracking;

final class ClickedTask implements Runnable {
    final String instanceId;

    ClickedTask(String str) {
        this.instanceId = str;
    }

    @Override
    public final void run() {
        IronSourceInterstitialAd ironSourceInterstitialAd = InterstitialDemandListener.INSTANCE.getLifecycleListeners().get(this.instanceId);
        if (ironSourceInterstitialAd != null) {
            ironSourceInterstitialAd.notifyClicked();
        }
    }
}
