package app.tracking;

import com.ironsource.mediationsdk.IronSource;

/** A loaded ironSource demand-only interstitial; its show, click and close come through InterstitialDemandListener. */
public final class IronSourceInterstitialAd extends AdEligibilityPolicy {
    private final String instanceId;

    public IronSourceInterstitialAd(String instanceId) {
        Checks.checkParameterNotNull(instanceId, StringDecoder.decode(""));
        this.instanceId = instanceId;
    }

    /** Shows the interstitial if the SDK still has it. */
    @Override
    public boolean isEligible() {
        if (IronSource.isISDemandOnlyInterstitialReady(this.instanceId)) {
            IronSource.showISDemandOnlyInterstitial(this.instanceId);
            return true;
        }
        return false;
    }

    /** ironSource's type id (the same as its rewarded video). */
    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId47();
    }

    @Override
    public void requestAd() {
    }

    /** The interstitial is on screen: reports the impression. */
    public final void notifyOpened() {
        notifyShown();
    }
}
