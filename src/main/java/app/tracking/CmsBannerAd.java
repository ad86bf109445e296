/*
 * Loads a banner through the controller that CmsAdManager returns and turns the controller's
 * callbacks into AdLoader6 notifications. load points the controller at this ad unit, passes on
 * any extra parameters, installs a listener and then calls show. The listener first reports either
 * a price or no price, and then either a loaded BannerAdWrapper2 or a failure message. The static
 * report methods forward to the base-class notify methods, and the anonymous listener calls them.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.cms.ads.view.ad.AdView;

import java.util.HashMap;
import java.util.Map;

public final class CmsBannerAd extends AdLoader6 {
    public CmsBannerAd(int i, String str) {
        super(i, str);
        Checks.checkNotNullParameter(str, StringDecoder.decode(""));
    }

    public static final void reportNoAd(CmsBannerAd ad) {
        ad.notifyPriceUnavailable();
    }

    public static final void reportPrice(CmsBannerAd ad, double price) {
        ad.notifyPrice(price);
    }

    public static final void reportMessage(CmsBannerAd ad, String message) {
        ad.notifyFailure(message);
    }

    public static final void reportLoaded(CmsBannerAd ad, BaseAd loadedAd) {
        ad.notifyLoaded(loadedAd);
    }

    @Override
    public AdType2 getCallbackType() {
        // The cast only works because CmsVideoAdType is usable as an AdType2.
        return (AdType2) adType();
    }

    public CmsVideoAdType adType() {
        return CmsVideoAdType.cms_bn;
    }

    @Override
    public int getRetryCount() {
        return 66;
    }

    @Override
    public long getLoadTimeout() {
        return 0L;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadAd(Context context, int i) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        // Passes false and an empty map, so the builder receives no extra parameters.
        load(context, i, false, new HashMap());
    }

    @Override
    public void load(Context context, int i, boolean z, Map<String, String> map) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        MuteStateController.instance.applyMuteState();
        final AdViewController adController = CmsAdManager.getBannerController();
        adController.showForPlacement(getAdUnitId());
        String params = new JsonParamsBuilder().setEnabled(z).putParams(map).build();
        // Builder output is passed to the controller only when it is not empty.
        if (!TextUtils.isEmpty(params)) {
            adController.reportError(params);
        }
        // The listener is installed before show() is called, so it is already in place when the
        // controller reports a result.
        adController.setListener(new AdViewController.AdViewListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onError(AdError2 adError2) {
                // A failure is reported twice: first as no price, then as a failure message. A
                // null error still produces a failure report.
                CmsBannerAd.reportNoAd(CmsBannerAd.this);
                if (adError2 != null) {
                    CmsBannerAd.reportMessage(CmsBannerAd.this, adError2.getErrorMessage());
                } else {
                    CmsBannerAd.reportMessage(CmsBannerAd.this, "");
                }
            }

            @Override
            public void onViewLoaded(AdView adView, Map<String, String> map2) {
                // The price comes from a string entry in the map. A missing map, a missing key or
                // text that won't parse all leave it at 0.0. For example, "0.45" gives 0.45, and
                // "abc" prints a stack trace and gives 0.0.
                double priceUsdValue = 0.0d;
                String str = map2 != null ? map2.get(StringDecoder.decode("")) : null;
                try {
                    priceUsdValue = str != null ? Double.parseDouble(str) : 0.0d;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String str2 = map2 != null ? map2.get(StringDecoder.decode("")) : null;
                // A second entry is parsed as an integer for the wrapper and defaults to 0. For
                // example, "3" gives 3, while "3.5" or a missing value gives 0.
                Integer value = 0;
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        Integer parsed = Integer.valueOf(str2);
                        Checks.checkNotNullExpressionValue(parsed, StringDecoder.decode(""));
                        value = parsed;
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    }
                }
                // Only a strictly positive price is reported. Zero, which includes every parse
                // failure, and negative values count as no price.
                if (priceUsdValue > 0) {
                    CmsBannerAd.reportPrice(CmsBannerAd.this, priceUsdValue);
                } else {
                    CmsBannerAd.reportNoAd(CmsBannerAd.this);
                }
                // A price report can still be followed by a failure when no view came back, so
                // both can reach listeners.
                if (adView != null) {
                    AdViewController adViewController = adController;
                    Checks.checkNotNullExpressionValue(adViewController, StringDecoder.decode(""));
                    CmsBannerAd.reportLoaded(CmsBannerAd.this, (BaseAd) new BannerAdWrapper2(adView, adViewController, value.intValue()));
                    // Returning here stops the failure report below from firing after a successful
                    // load.
                    return;
                }
                CmsBannerAd.reportMessage(CmsBannerAd.this, StringDecoder.decode(""));
            }
        });
        adController.show();
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isExpired() {
        return false;
    }
}
