package app.tracking;

final class OpenedTask implements Runnable {
    final String instanceId;

    OpenedTask(String str) {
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
