package app.tracking;

import com.android.cms.ads.view.ad.AdView;

import java.util.Map;

/** Entry point of the own ad network (CMS): a fresh controller, loader or presenter for each request. */
public final class CmsAdManager {

    private CmsAdManager() {
    }

    /** A full-screen (interstitial) ad controller. */
    public static AdController getAdController() {
        return new InterstitialAd3();
    }

    /** A banner view ad controller. */
    public static AdViewController getBannerController() {
        return new BannerAd();
    }

    /** A loader of view ads (the video view placement). */
    public static CmsViewLoader getViewLoader() {
        return new CmsViewLoader(new BannerAd());
    }

    /** A loader of notification ads. */
    public static CmsNotificationLoader getNotificationLoader() {
        return new PlaybackService();
    }

    /** A presenter that reports the loaded ad's data (AdInfo) rather than its view. */
    public static AdPresenter createPresenter() {
        return new ViewAdPresenter(new BannerAd());
    }

    /** Hands the loaded view's ad data on as an AdInfo. */
    static final class ViewAdPresenter implements AdPresenter {
        private final AdViewController controller;

        ViewAdPresenter(AdViewController controller) {
            this.controller = controller;
        }

        @Override
        public void show() {
            controller.show();
        }

        @Override
        public void showForPlacement(String placementId) {
            controller.showForPlacement(placementId);
        }

        @Override
        public void setListener(final AdPresenterListener listener) {
            if (listener == null) {
                controller.setListener(null);
                return;
            }
            controller.setListener(new AdViewController.AdViewListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onViewLoaded(AdView adView, Map<String, String> extras) {
                    listener.onLoaded(adView != null && adView.adData != null ? new AdInfo(adView.adData) : null, extras);
                }

                @Override
                public void onError(AdError2 error) {
                    listener.onError(error);
                }
            });
        }

        @Override
        public void reportError(String error) {
            controller.reportError(error);
        }
    }
}
