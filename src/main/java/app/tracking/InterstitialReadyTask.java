/*
 * Runnable posted when IronSource reports an interstitial as ready. It finds the adapter
 * registered under the instance id in callbacks and calls showWhenReady, and ignores ids that have
 * no adapter.
 */
package app.tracking;

final class InterstitialReadyTask implements Runnable {
    final String instanceId;

    InterstitialReadyTask(String str) {
        this.instanceId = str;
    }

    @Override
    public final void run() {
        IronSourceInterstitialAdapter ironSourceInterstitialAdapter = InterstitialDemandListener.INSTANCE.getCallbacks().get(this.instanceId);
        if (ironSourceInterstitialAdapter != null) {
            ironSourceInterstitialAdapter.showWhenReady();
        }
    }
}
