/*
 * Banner placement controller: show() starts a banner request through the base loader, and
 * handleResponse either builds a single view via AdViewFactory3 or, when the response holds
 * several ads, a carousel view that receives the whole response. Both paths report a load to the
 * listener with the view and built params and set the loaded flag that getAdContainer checks
 * together with the placement kind. Impression and close url reporting and destroy() are driven
 * from the view callbacks.
 */
package app.tracking;

import com.android.cms.ads.view.ad.AdView;
import com.belvivia.ads.AdCarouselView;

import java.util.List;

public class BannerAd extends AdLoaderBase implements AdViewController {

    private AdViewController.AdViewListener listener;

    /**
     * Set only when destroy() actually tears down a view; once set, later responses are ignored.
     */
    private boolean destroyed = false;

    private AdView adView;

    /**
     * True after a load notification, false after a failure; pause() returns it.
     */
    private boolean loaded;

    public BannerAd() {
        super(AppContext2.getContext());
    }

    private void notifyLoaded(AdView view, AdSettings2 ad) {
        if (null != listener) {
            listener.onViewLoaded(view, buildParams(ad));
        }
        loaded = true;
    }

    /**
     * Used when the response holds more than one ad: the carousel gets the whole response and
     * reports the current ad through onAdLoaded, so currentAd follows the carousel rather than the
     * first item.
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
                notifyLoaded(view, ad);
            }

            @Override
            public void onError(String errCode) {
                BannerAd.this.onFailure(errCode);
                notifyClosed();
            }

            @Override
            public void onAdLoaded(AdSettings2 ad) {
                currentAd = ad;
            }

            @Override
            public void onAdClicked() {
                BannerAd.this.destroy();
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

    private void notifyClosed() {
        if (null != listener) {
            listener.onLoaded();
        }
    }

    @Override
    public void show() {
        loadAd(AdPlacementType.BANNER);
    }

    @Override
    public void setListener(AdViewController.AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void reportErrorCode(AdError2 errorCode) {
        // The base class handles the error first, then the listener hears about it and the loaded
        // flag is cleared.
        super.reportErrorCode(errorCode);
        notifyFailed(errorCode);
    }

    @Override
    protected void handleResponse(AdResponse5 adResponse) {
        // The base call runs first; the code below reads the response through the inherited field
        // this.adResponse, not the parameter.
        super.handleResponse(adResponse);
        // A response arriving after destroy() tore down a view is dropped.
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
                    BannerAd.this.onFailure(link);
                    notifyClosed();
                }

                @Override
                public void onError(AdError2 errorCode, String msg) {
                    reportErrorWithDetail(errorCode, state, msg);
                    BannerAd.this.destroy();

                }

                @Override
                public void onClicked() {
                    state = 4;
                    BannerAd.this.destroy();
                }

                @Override
                public void onShown() {
                    state = 2;
                    reportImpressionUrls();
                }
            });
            // The listener is notified as soon as the single view is built and wired, with the
            // view itself and the first item's params.
            notifyLoaded(adView, currentAd);
        } else {
            createAdView();
        }
    }

    @Override
    public boolean isLoaded() {
        // Only kinds 1 and 2 (the html and rich media views in AdViewFactory3) count; video and
        // native kinds return false, as does a missing ad or placement.
        if (null != currentAd && null != currentAd.placement) {
            int type = currentAd.placement.width;
            return type == 1 || type == 2;
        }
        return false;
    }

    @Override
    public boolean pause() {
        return loaded;
    }

    @Override
    public void destroy() {
        // destroyed and adView are only touched when a view exists, so a destroy before any
        // response arrives does not stop later responses from being handled.
        super.destroy();
        if (null != adView) {
            adView.destroy();
            destroyed = true;
            adView = null;
        }
    }

    @Override
    public AdInfo2 getAdContainer() {
        // Needs both the loaded flag and a kind 1 or 2 placement; the cached html list and
        // description of the current ad go into the result, and any exception yields null.
        if (pause() && isLoaded()) {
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
}
