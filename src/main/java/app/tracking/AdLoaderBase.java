package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the own network's ad loaders (banner, interstitial, notification): requests the ads of a
 * placement through NetworkAdLoader, keeps the response and the ad on show, and sends the ad's
 * tracking URLs and error reports.
 */
public abstract class AdLoaderBase {

    /** Key of the ad's price in the map handed to the listeners (see buildParams). */
    public static final String KEY_PRICE = "price";

    protected Context context;
    protected AdResponse5 adResponse;
    protected AdSettings2 currentAd;
    protected String placementId;
    protected String requestId;

    private AbstractAdLoader2 request;
    private boolean released;

    public AdLoaderBase(Context context) {
        this.context = context;
    }

    /** Loads the ads of the placement set by showForPlacement. */
    public abstract void show();

    public void showForPlacement(String placementId) {
        this.placementId = placementId;
        show();
    }

    protected void loadAd(AdPlacementType type) {
        if (TextUtils.isEmpty(placementId)) {
            reportErrorCode(AdError2.ERROR_NO_USABLE_AD);
            return;
        }
        released = false;
        requestId = UUID.randomUUID().toString();
        request = new NetworkAdLoader(context);
        request.onStateChanged(type);
        request.addListener(new AdRequestListener.ResultListener() {
            @Override
            public void onSuccess(AdResponse5 response) {
                if (released) {
                    return;
                }
                if (response == null || response.items == null || response.items.isEmpty()) {
                    reportErrorCode(AdError2.ERROR_NO_USABLE_AD);
                } else {
                    handleResponse(response);
                }
            }

            @Override
            public void onError(AdException error) {
                if (!released) {
                    reportErrorCode(error.getError());
                }
            }
        });
        request.onEvent(context.getPackageName(), requestId, placementId, System.getProperty("http.agent"));
    }

    protected void handleResponse(AdResponse5 response) {
        this.adResponse = response;
    }

    protected void reportErrorCode(AdError2 error) {
        AppLog2.warnTagged(getClass().getSimpleName(), placementId + " " + error.getErrorCode() + " " + error.getErrorMessage());
    }

    /** Reports a failure that has no error code (a view's load failure, a bad link). */
    public void reportError(String error) {
        AppLog2.warnTagged(getClass().getSimpleName(), placementId + " " + error);
        if (currentAd != null) {
            ResultCache.getInstance().updateWithMessage(currentAd, -1, 0, error);
        }
    }

    protected void onFailure(String error) {
        reportError(error);
    }

    /** Records a render error of the ad on show with the load state its view had reached. */
    protected void reportErrorWithDetail(AdError2 error, int state, String message) {
        if (currentAd != null) {
            ResultCache.getInstance().updateWithMessage(currentAd, error.getErrorCode(), state, message);
        }
        reportErrorCode(error);
    }

    /** Whether the response holds more than one ad (shown in a carousel). */
    protected boolean hasMultipleAds(AdResponse5 response) {
        return response != null && response.items != null && response.items.size() > 1;
    }

    /** The values handed to the listeners with a loaded ad. */
    protected Map<String, String> buildParams(AdSettings2 ad) {
        Map<String, String> params = new HashMap<>();
        if (ad != null) {
            params.put(KEY_PRICE, String.valueOf(ad.ratio));
        }
        return params;
    }

    /** Sends the URLs tracked when the ad's content has loaded. */
    protected void reportCloseUrls() {
        if (currentAd != null && currentAd.placement != null) {
            sendUrls(currentAd.placement.videoUrls);
        }
    }

    /** Sends the URLs tracked when the ad has been shown. */
    protected void reportImpressionUrls() {
        if (currentAd != null && currentAd.placement != null) {
            sendUrls(currentAd.placement.clickUrls);
            if (currentAd.placement.template != null) {
                sendUrls(currentAd.placement.template.impressionUrls);
            }
        }
    }

    private static void sendUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : new ArrayList<>(urls)) {
            UrlSender.sendUrlWithParams(url, null);
        }
    }

    public void destroy() {
        released = true;
        request = null;
    }
}
