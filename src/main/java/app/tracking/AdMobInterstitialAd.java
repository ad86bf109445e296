/*
 * Wraps an already-loaded AdMob interstitial so callers can show it once through the
 * AdEligibilityPolicy interface, then drop it.
 */
package app.tracking;

import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAd extends AdEligibilityPolicy {
    private InterstitialAd interstitialAd;

    public AdMobInterstitialAd(InterstitialAd interstitial) {
        this.interstitialAd = interstitial;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId7();
    }

    @Override
    public boolean isEligible() {
        // Showing happens as a side effect of the eligibility check: with an ad held, it is shown
        // and true is returned; once requestAd has cleared the reference, nothing is shown and
        // false is returned.
        if (interstitialAd != null) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void requestAd() {
        interstitialAd = (InterstitialAd) null;
    }
}
