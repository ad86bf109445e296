/*
 * Requests a bid through an AdPresenter from CmsAdManager and reports both the price and the ad to
 * the base loader. loadBid applies the mute state, sets the placement, passes extra parameters as
 * JSON, installs a listener and then calls show. When the load succeeds, a positive price in the
 * result map is reported as a price, otherwise as no fill. The ad info is then reported as loaded
 * or as an error. loadAd is loadBid with the flag off and no parameters.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class WebBidAdapter extends AdSourceLoader {
	@Override
	public boolean isExpired() {
		return false;
	}

	@Override
	public void release() {
	}

	public WebBidAdapter(int i, final String str) {
		super(i, str);
		Checks.checkParameterNotNull(str, StringDecoder.decode(""));
	}

	public static final void reportNoFill(final WebBidAdapter adapter) {
		adapter.handleNoFill();
	}

	public static final void reportPrice(final WebBidAdapter adapter, final double price) {
		adapter.handlePrice(price);
	}

	public static final void reportError(final WebBidAdapter adapter, final String message) {
		adapter.handleError(message);
	}

	public static final void reportLoaded(final WebBidAdapter adapter, final BaseAd ad) {
		adapter.handleLoaded(ad);
	}

	@Override
	public void loadBid(final Context cxt, int i, boolean z, final Map<String, String> map2) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		final MuteStateController s2 = MuteStateController.instance;
		// Mute state is applied before the presenter is created, so the request uses the current
		// setting.
		s2.applyMuteState();
		final AdPresenter ap = CmsAdManager.createPresenter();
		ap.showForPlacement(this.getUnitId());
		// Built from the flag and the parameter map; an empty result is not passed to the
		// presenter's reportError.
		final String extInfo = new JsonParamsBuilder().setEnabled(z).putParams(map2).build();
		if (!TextUtils.isEmpty(extInfo)) {
			ap.reportError(extInfo);
		}
		ap.setListener(new AdPresenter.AdPresenterListener() {
			@Override
			public void onLoaded(final AdInfo adInfo, final Map<String, String> map) {
				// A missing map, a missing key or an unparsable number leaves the price at 0,
				// which counts as no fill; the text "1.25" reports a price of 1.25.
				double price = 0.0;
				if (map != null) {
					String str = map.get(StringDecoder.decode(""));
					if (str != null) {
						try {
							price = Double.parseDouble(str);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
				}
				if (price > 0.0) {
					reportPrice(WebBidAdapter.this, price);
				} else {
					reportNoFill(WebBidAdapter.this);
				}
				// The ad is reported apart from the price, so one callback can report no fill and
				// a loaded ad together.
				if (adInfo == null) {
					reportError(WebBidAdapter.this, StringDecoder.decode(""));
				} else {
					reportLoaded(WebBidAdapter.this, new NativeAdHolder(adInfo));
				}
			}

			@Override
			public void onError(final AdError2 error) {
				// An error first counts as no fill, then its message is reported, as an empty
				// string when error is null.
				reportNoFill(WebBidAdapter.this);
				if (error != null) {
					reportError(WebBidAdapter.this, error.getErrorMessage());
				} else {
					reportError(WebBidAdapter.this, "");
				}
			}
		});
		// The listener is set before show, so callbacks that show triggers reach it.
		ap.show();
	}

	@Override
	public void loadAd(final Context cxt, int i) {
		Checks.checkParameterNotNull(cxt, StringDecoder.decode(""));
		this.loadBid(cxt, i, false, new HashMap<>());
	}

	@Override
	public boolean isReady() {
		// Always reports ready, whatever the load state.
		return true;
	}

	@Override
	public AdType2 getPlatform() {
		final AdTypes a = AdTypes.cms;
		return (AdTypes) a;
	}

	@Override
	public int getRetryCount() {
		return 66;
	}

	@Override
	public long getLoadTimeout() {
		return 0L;
	}
}
