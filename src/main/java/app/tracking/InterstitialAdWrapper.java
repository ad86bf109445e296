/*
 * Adapts an InterstitialAd to the eligibility-policy type: the eligibility check shows the ad and
 * reports true, and requestAd destroys it.
 */
package app.tracking;

import com.my.target.ads.InterstitialAd;

public final class InterstitialAdWrapper extends AdEligibilityPolicy {
    private final InterstitialAd interstitialAd;

    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        Checks.checkNotNullParameter(interstitialAd, StringDecoder.decode(""));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId10();
    }

    @Override
    public boolean isEligible() {
        // Showing the ad is a side effect of the check, and the check never returns false.
        this.interstitialAd.show();
        return true;
    }

    @Override
    public void requestAd() {
        this.interstitialAd.destroy();
    }
}
