/*
 * Wraps an Audience Network InterstitialAd. isEligible tries to show the ad and returns whether
 * that worked, and requestAd destroys the ad once and drops the reference so later calls do
 * nothing.
 */
package app.tracking;

import com.facebook.ads.InterstitialAd;

public final class FacebookInterstitialAd2 extends AdEligibilityPolicy {

  private InterstitialAd interstitialAd;

  public FacebookInterstitialAd2(InterstitialAd ad) {
    this.interstitialAd = ad;
  }


  @Override public int getType() {
    return AdNetworkIds.INSTANCE.getTypeId2();
  }

  @Override public boolean isEligible() {
    try {
      // Returns false when the ad is gone, when show() returns false, or when show throws a
      // NullPointerException or an IllegalStateException.
      if (interstitialAd != null && interstitialAd.show()) {
        return true;
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
    }
    return false;
  }

  @Override public void requestAd() {
    if (interstitialAd != null) {
      try {
        interstitialAd.destroy();
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      interstitialAd = null;
    }
  }
}
