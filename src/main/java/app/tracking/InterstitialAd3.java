/*
 * Interstitial controller with the same loading flow as the banner one: show() requests an
 * interstitial, handleResponse builds a single view through AdViewFactory3 or a carousel for
 * multi-ad responses, and load results reach the listener as params. pause() is what puts the ad
 * on screen, by starting a portrait or landscape interstitial activity with the current view, this
 * controller and the listener. An activity handed in with setActivity is finished when a carousel
 * ad is clicked.
 */
package app.tracking;

import android.app.Activity;

import com.android.cms.ads.activity.LandscapeInterstitialActivity;
import com.android.cms.ads.activity.PortraitInterstitialActivity;
import com.android.cms.ads.view.ad.AdView;
import com.belvivia.ads.AdCarouselView;

import java.util.List;

public class InterstitialAd3 extends AdLoaderBase implements AdController {

    private AdController.AdControllerListener listener;

    /**
     * Set only when destroy() tears down an existing view; later responses are then ignored.
     */
    private boolean destroyed = false;

    /**
     * Set by a load notification and cleared on failure; isLoaded() returns it.
     */
    private boolean loaded;
    private AdView adView;
    /**
     * Set from outside; finishActivity() finishes it and drops the reference.
     */
    private Activity activity;

    public InterstitialAd3() {
        super(AppContext2.getContext());
    }

    /**
     * For multi-ad responses the carousel takes the whole response and updates currentAd through
     * onAdLoaded; a click here finishes the host activity rather than destroying this controller.
     */
    private void createAdView() {
        adView = new AdCarouselView(AppContext2.getContext());
        ((AdCarouselView) adView).setViewStateListener(new AdEventListener() {

            @Override
            public void onAdShown() {
                reportCloseUrls();
            }

            @Override
            public void onAdReady(AdView view, AdSettings2 ad) {
                notifyLoaded(ad);
            }

            @Override
            public void onError(String errCode) {
                InterstitialAd3.this.onFailure(errCode);
                notifyDismissed();
            }

            @Override
            public void onAdLoaded(AdSettings2 ad) {
                currentAd = ad;
            }

            @Override
            public void onAdClicked() {
                finishActivity();
            }

            @Override
            public void onAdClosed() {
                reportImpressionUrls();
            }
        });

        ((AdCarouselView) adView).setData(adResponse);
    }

    private void notifyFailed(AdError2 errorCode) {
        if (null != listener) {
            listener.onError(errorCode);
        }
        loaded = false;
    }

    private void notifyLoaded(AdSettings2 ad) {
        if (null != listener) {
            listener.onDataReceived(buildParams(ad));
        }
        loaded = true;
    }

    private void notifyDismissed() {
        if (null != listener) {
            listener.onClosed();
        }
    }

    @Override
    public void show() {
        loadAd(AdPlacementType.INTERSTITIAL);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(AdController.AdControllerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reportErrorCode(AdError2 errorCode) {
        super.reportErrorCode(errorCode);
        // Base handling first, then the listener hears the error and the loaded flag drops.
        notifyFailed(errorCode);
    }

    @Override
    protected void handleResponse(AdResponse5 adResponse) {
        // 说明返回上来的响应信息
        super.handleResponse(adResponse);
        // Responses arriving after a view was destroyed are dropped.
        if (destroyed) {
            return;
        }

        if (!hasMultipleAds(this.adResponse)) {
            currentAd = this.adResponse.items.get(0);
            adView = AdViewFactory3.create(context, currentAd);
            adView.setViewLoadListener(new AdLoadListener() {
                // Last view event, passed along with error reports: 0 before any event, 1 loaded,
                // 2 shown, 3 failed, 4 clicked.
                private int state;

                @Override
                public void onLoaded() {
                    state = 1;
                    reportCloseUrls();
                }

                @Override
                public void onFailed(String link) {
                    state = 3;
                    InterstitialAd3.this.onFailure(link);
                    notifyDismissed();
                }

                @Override
                public void onError(AdError2 errorCode, String msg) {
                    reportErrorWithDetail(errorCode, state, msg);
                    InterstitialAd3.this.destroy();

                }

                @Override
                public void onClicked() {
                    state = 4;
                    InterstitialAd3.this.destroy();
                }

                @Override
                public void onShown() {
                    state = 2;
                    reportImpressionUrls();
                }
            });
            // The listener gets the params as soon as the single view is built and wired.
            notifyLoaded(currentAd);
        } else {
            createAdView();
        }
    }

    @Override
    public AdInfo2 getAdContainer() {
        // Needs the loaded flag and a kind 1 or 2 placement; the cached html list and description
        // for currentAd go into the result, and any exception gives null.
        if (isLoaded() && isReady()) {
            try {
                AdInfo2 adInfo = new AdInfo2();
                List<String> html = ResultCache.getInstance().getList(currentAd);
                adInfo.setList(html);
                adInfo.setDescription(currentAd.description);
                return adInfo;
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void pause() {
        if (null != currentAd && null != currentAd.placement) {
            // The ad's position is passed through to the activity unchanged.
            int position = currentAd.position;

            int type = currentAd.placement.width;

            // Kinds 4 and 3 always use the portrait activity; for other kinds a template wider
            // than tall picks landscape, e.g. 480x320 goes landscape while 320x480 or a square
            // goes portrait.
            if (type == 4 || type == 3) {
                PortraitInterstitialActivity.start(AppContext2.getContext(),
                        position, adView, this, listener);
            } else {
                if (currentAd.template.width > currentAd.template.height) {
                    LandscapeInterstitialActivity.start(AppContext2.getContext(),
                            position, adView, this, listener);
                } else {
                    PortraitInterstitialActivity.start(AppContext2.getContext(),
                            position, adView, this, listener);
                }
            }
        } else if (AppLog2.isEnabled()) {
            // Reached only without a current ad or placement and with logging enabled; with
            // logging off the call does nothing.
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // destroyed is only set when a view existed, so a destroy before any response does not
        // block later ones.
        if (null != adView) {
            adView.destroy();
            destroyed = true;
            adView = null;
        }
    }

    public void finishActivity() {
        // The reference is cleared after finishing, so a second call does nothing; an activity
        // already finishing is left as is.
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
            activity = null;
        }
    }

    @Override
    public boolean isReady() {
        // Only kinds 1 and 2 count as ready; a missing ad or placement is not ready.
        if (null != currentAd && null != currentAd.placement) {
            int type = currentAd.placement.width;
            return type == 1 || type == 2;
        }
        return false;
    }
}
