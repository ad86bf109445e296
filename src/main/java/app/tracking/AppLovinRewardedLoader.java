/*
 * Preloads AppLovin incentivized interstitials for the loader's unit id and reports the outcome
 * through the base loader. loadAd mutes the SDK and applies consent before creating the
 * interstitial, so both settings are in place when preload starts. A received ad is wrapped in
 * AppLovinRewardAdapter and reported as loaded. A failure forwards the numeric AppLovin error
 * code.
 */
package app.tracking;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public final class AppLovinRewardedLoader extends AdSourceLoader {
	@Override
	public boolean isExpired() {
		return false;
	}

	@Override
	public void release() {
	}

	public AppLovinRewardedLoader(int i, final String str) {
		super(i, str);
		Checks.checkParameterNotNull(str, StringDecoder.decode(""));
	}

	/**
	 * Static forwarders that let the anonymous listener reach the base class's handlers.
	 */
	public static final void reportErrorCode(final AppLovinRewardedLoader loader, final int errorCode) {
		loader.handleErrorCode(errorCode);
	}

	public static final void reportLoaded(final AppLovinRewardedLoader loader, final BaseAd ad) {
		loader.handleLoaded(ad);
	}

	@Override
	public void loadAd(final Context cxt, int i) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		final AppLovinSdk sdk = AppLovinSdk.getInstance(cxt);
		Checks.checkValueNotNull(sdk, StringDecoder.decode(""));
		final AppLovinSdkSettings settings = sdk.getSettings();
		Checks.checkValueNotNull(settings, StringDecoder.decode(""));
		// Muting is set on the settings of the SDK instance obtained for this context.
		settings.setMuted(true);
		// Consent is applied before create and preload, so the request is made with it.
		ConsentManager2.INSTANCE.applyConsent();
		final AppLovinIncentivizedInterstitial incentivized = AppLovinIncentivizedInterstitial.create(this.getUnitId(), sdk);
		incentivized.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(final AppLovinAd ad) {
				final AppLovinRewardedLoader loader = AppLovinRewardedLoader.this;
				// The interstitial created above is what gets wrapped; the received AppLovinAd
				// itself is not passed on.
				final AppLovinIncentivizedInterstitial interstitial = incentivized;
				Checks.checkValueNotNull(interstitial, StringDecoder.decode(""));
				final AppLovinRewardAdapter aad = new AppLovinRewardAdapter(interstitial);
				reportLoaded(loader, (BaseAd)aad);
			}

			@Override
			public void failedToReceiveAd(final int errorCode) {
				reportErrorCode(AppLovinRewardedLoader.this, errorCode);
			}
		});
	}

	@Override
	public AdType2 getPlatform() {
		return RewardedAdType.alv;
	}

	@Override
	public long getLoadTimeout() {
		return 0L;
	}

	@Override
	public int getRetryCount() {
		return 20;
	}
}
