/*
 * Picks and builds the concrete ad view for one ad's settings, keyed on the integer held in
 * placement.width, then hands the settings to that view with setData and logs how long creation
 * took. Every failure path, whether no branch produced a view or an exception was thrown while
 * building, ends in a VastException carrying the render-create error, so a returned view is never
 * null.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.cms.ads.splash.SplashImageAd;
import com.android.cms.ads.splash.SplashVideoAd;
import com.android.cms.ads.view.ad.AdView;
import com.android.cms.ads.view.ad.HtmlAdView;
import com.android.cms.ads.view.ad.RichMediaAdView;
import com.android.cms.ads.view.ad.VideoCompanionAdView;
import com.belvivia.ads.NativeBannerAdView;
import com.belvivia.ads.NativeRectAdView;

public class AdViewFactory3 {

    public static AdView create(Context context, AdSettings2 adSettings) {
        long startTime = System.currentTimeMillis();
        AdView view = null;
        try {

            if (null != adSettings && null != adSettings.placement) {
                // placement.width is used as a creative-kind selector, not a size: kinds 1 and 2
                // need an ad id, kind 4 needs a video url, kind 3 splits on whether this is a
                // splash placement, and any other value leaves view null.
                int type = adSettings.placement.width;
                switch (type) {
                    case 1:
                        if (!TextUtils.isEmpty(adSettings.placement.adId)) {
                            view = new HtmlAdView(context);
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(adSettings.placement.adId)) {
                            view = new RichMediaAdView(context);
                            // The pre-draw listener is only registered when the ad id contains a
                            // decoded marker and the template has a positive delay.
                            if (adSettings.placement.adId.contains(StringDecoder.decode("")) && null != adSettings.template && adSettings.template.delay > 0) {
                                view.registerPreDrawListener();
                            }
                            ((RichMediaAdView) view).setPlaceType(adSettings.settings == AdPlacementType.INTERSTITIAL ? PlaceType.FULL_SCREEN : PlaceType.INLINE);
                        }
                        break;
                    case 4:
                        if (null != adSettings.placement.template && !TextUtils.isEmpty(adSettings.placement.template.videoUrl)) {
                            if (adSettings.settings == AdPlacementType.SPLASH) {
                                view = new SplashVideoAd(context);
                            } else {
                                view = new VideoCompanionAdView(context);
                            }
                        }
                        break;
                    case 3:
                        // For splash placements a video url wins over an image; with neither, view
                        // stays null and creation fails below. Non-splash placements choose by
                        // template height, e.g. height 50 gives a banner view and any other height
                        // a rect view, and a null template throws here, which the catch turns into
                        // the same render error.
                        if (adSettings.settings == AdPlacementType.SPLASH) {
                            if (null != adSettings.placement.template && !TextUtils.isEmpty(adSettings.placement.template.videoUrl)) {
                                view = new SplashVideoAd(context);
                            } else if (null != adSettings.placement.closeTarget && !TextUtils.isEmpty(adSettings.placement.closeTarget.button)) {
                                view = new SplashImageAd(context);
                            }
                        } else {
                            if (adSettings.template.height == 50) {
                                view = new NativeBannerAdView(context);
                            } else {
                                view = new NativeRectAdView(context);
                            }
                        }
                        break;
                }

            }
            if (null == view) {
                throw new VastException(AdError2.ERROR_RENDER_CREATE_ERROR);
            }
            view.setData(adSettings);
            AppLog2.logTagged(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
        } catch (Exception ex) {
            AppLog2.logError(ex);
            throw new VastException(AdError2.ERROR_RENDER_CREATE_ERROR);
        }

        return view;
    }
}
