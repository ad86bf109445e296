/*
 * Passes an IronSource interstitial load error to the adapter registered for its instance id in
 * InterstitialDemandListener's callback map, and does nothing when no adapter is registered.
 */
package app.tracking;

import com.ironsource.mediationsdk.logger.IronSourceError;

final class InterstitialLoadFailedTask implements Runnable {
    final IronSourceError error;
    final String instanceId;

    InterstitialLoadFailedTask(String str, IronSourceError ironSourceError) {
        this.instanceId = str;
        this.error = ironSourceError;
    }

    @Override
    public final void run() {
        // The lookup happens when the task runs, not when it is built, so it reaches whichever
        // adapter is registered then.
        IronSourceInterstitialAdapter ironSourceInterstitialAdapter = InterstitialDemandListener.INSTANCE.getCallbacks().get(this.instanceId);
        if (ironSourceInterstitialAdapter != null) {
            ironSourceInterstitialAdapter.handleError(this.error);
        }
    }
}
