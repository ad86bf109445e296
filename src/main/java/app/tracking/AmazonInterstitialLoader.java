/*
 * Loads Amazon interstitials and feeds the SDK's load callbacks into the base loader's loaded and
 * error handling. Each loadAd call creates a fresh InterstitialAd whose listener, on success,
 * wraps it in AmazonInterstitialAd and reports it. The weak pendingAd is set by that ad when it is
 * shown. It lets onActivityClosed report a click when the closed activity is not the SDK's
 * AdActivity.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdActivity;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;

import java.lang.ref.WeakReference;

public final class AmazonInterstitialLoader extends AdSourceLoader {
	/**
	 * Weak, so holding a shown ad here does not keep it alive; null until setAd is first called.
	 */
	private WeakReference<AmazonInterstitialAd> pendingAd;

	@Override
	public boolean isExpired() {
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public AdType2 getPlatform() {
		return CmsAdType.amz;
	}

	public AmazonInterstitialLoader(int i, final String str) {
		super(i, str);
		Checks.checkParameterNotNull(str, StringDecoder.decode(""));
	}

	/**
	 * Static forwarders that let the anonymous listener reach the base class's handlers.
	 */
	public static final void reportError(final AmazonInterstitialLoader loader, final String message) {
		loader.handleError(message);
	}

	public static final void reportLoaded(final AmazonInterstitialLoader loader, final BaseAd ad) {
		loader.handleLoaded(ad);
	}

	@Override
	public void loadAd(final Context cxt, int i) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		// A new instance each call; the loader keeps no reference to it, only the wrapper made on
		// success.
		final InterstitialAd interstitial = new InterstitialAd(cxt);
		interstitial.setListener(new AdListener() {
			@Override
			public void onAdExpanded(final Ad ad) {
			}

			@Override
			public void onAdDismissed(final Ad ad) {
			}

			@Override
			public void onAdCollapsed(final Ad ad) {
			}

			@Override
			public void onAdLoaded(final Ad ad, final AdProperties pro) {
				Checks.checkParameterNotNull(pro, StringDecoder.decode(""));
				// The wrapper's constructor installs its own listener on this interstitial, so
				// this one stops receiving callbacks after the load.
				final AmazonInterstitialAd iad = new AmazonInterstitialAd(interstitial, AmazonInterstitialLoader.this);
				reportLoaded(AmazonInterstitialLoader.this, iad);
			}

			@Override
			public void onAdFailedToLoad(final Ad ad, final AdError err) {
				if (err != null) {
					// The error code's name and message are joined with a separator into one text;
					// a null error is reported as an empty string.
					reportError(AmazonInterstitialLoader.this, err.getCode().name() + StringDecoder.decode("") + err.getMessage());
				} else {
					reportError(AmazonInterstitialLoader.this, "");
				}
			}
		});
		interstitial.loadAd();
	}

	public final void setAd(final AmazonInterstitialAd ad) {
		Checks.checkParameterNotNull(ad, StringDecoder.decode(""));
		this.pendingAd = new WeakReference<>(ad);
	}

	@Override
	public void onActivityClosed(final Context cxt, final Intent inn) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		Checks.checkParameterNotNull(inn, StringDecoder.decode(""));
		super.onActivityClosed(cxt, inn);
		final WeakReference<AmazonInterstitialAd> pad = this.pendingAd;
		// Nothing happens until an ad has been shown and registered through setAd.
		if (pad != null) {
			final ComponentName component = inn.getComponent();
			// Closing the SDK's own AdActivity is ignored. Any other closed activity, including
			// one without a component, counts as a click on the pending ad if that ad is still
			// reachable.
			if (component != null && StringUtils.equals(AdActivity.class.getName(), component.getClassName(), true)) {
				return;
			}
			AmazonInterstitialAd iad = null;
			final WeakReference<AmazonInterstitialAd> pendingAd = this.pendingAd;
			if (pendingAd != null) {
				iad = pendingAd.get();
			}
			if (iad != null) {
				iad.notifyClicked();
			}
		}
	}

	@Override
	public long getLoadTimeout() {
		return 0L;
	}

	@Override
	public int getRetryCount() {
		return 23;
	}
}
