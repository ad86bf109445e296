package app.tracking;

import com.android.cms.ads.view.ad.AdView;

import java.util.Map;

/**
 * Loads one own-network (CMS) view ad for a placement: drives an AdViewController and hands its
 * rendered AdView with the response's extras (price, timeout) to a CmsViewListener.
 */
public class CmsViewLoader {

    public interface CmsViewListener {
        void onLoaded();

        void onError(AdError2 error);

        void onDataReceived(AdView<?> view, Map<String, String> data);
    }

    private final AdViewController controller;

    public CmsViewLoader(AdViewController controller) {
        this.controller = controller;
    }

    public void showForPlacement(String placementId) {
        controller.showForPlacement(placementId);
    }

    /** Passes the request's extra parameters (JSON) on with the request. */
    public void reportError(String params) {
        controller.reportError(params);
    }

    public void setListener(final CmsViewListener listener) {
        if (listener == null) {
            controller.setListener(null);
            return;
        }
        controller.setListener(new AdViewController.AdViewListener() {
            @Override
            public void onLoaded() {
                listener.onLoaded();
            }

            @Override
            public void onViewLoaded(AdView adView, Map<String, String> extras) {
                listener.onDataReceived(adView, extras);
            }

            @Override
            public void onError(AdError2 error) {
                listener.onError(error);
            }
        });
    }

    public void load() {
        controller.show();
    }

    public void destroy() {
        controller.destroy();
    }
}
