/*
 * Exposes an Amazon InterstitialAd loaded by AmazonInterstitialLoader as an AdEligibilityPolicy.
 * isEligible registers the ad with its loader and then shows it, returning whether showAd
 * succeeded. The loader uses that registration to report clicks, and the listener set in the
 * constructor reports dismissal as a close.
 */
package app.tracking;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;

public final class AmazonInterstitialAd extends AdEligibilityPolicy {
	private final AmazonInterstitialLoader owner;
	private final InterstitialAd interstitialAd;

	@Override
	public boolean isEligible() {
		// Registered before showAd so the loader can find this ad when an activity closes during
		// the show.
		this.owner.setAd(this);
		return this.interstitialAd.showAd();
	}

	@Override
	public int getType() {
		return AdNetworkIds.INSTANCE.getAmazonInterstitialType();
	}

	@Override
	public void requestAd() {
	}

	public AmazonInterstitialAd(final InterstitialAd interstitialAd, final AmazonInterstitialLoader owner) {
		super();
		Checks.checkParameterNotNull(interstitialAd, StringDecoder.decode(""));
		Checks.checkParameterNotNull(owner, StringDecoder.decode(""));
		this.interstitialAd = interstitialAd;
		this.owner = owner;
		// Replaces the listener the loader put on the same InterstitialAd; from here on only
		// dismissal is acted on.
		this.interstitialAd.setListener(new AdListener() {
			@Override
			public void onAdExpanded(final Ad ad) {
			}

			@Override
			public void onAdDismissed(final Ad ad) {
				notifyClosed();
			}

			@Override
			public void onAdCollapsed(final Ad ad) {
			}

			@Override
			public void onAdLoaded(final Ad ad, final AdProperties pro) {
			}

			@Override
			public void onAdFailedToLoad(final Ad ad, final AdError err) {
			}
		});
	}
}
