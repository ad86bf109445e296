package app.tracking;

/**
 * The page host (CPWebActivity) as WebViewController sees it. The host implements the show/request
 * methods; the controller reports page and bridge events under its own names, which hand on to them:
 * page load start/finish/failure, the loading flag from CPClientJSObject, and the five ad requests
 * of CPBSJsInterface (callFragmentActIncentiveAd → onStart, callFragmentActPopAd → onError,
 * preLoadPopAds → onProgress, callIncentiveAds → onComplete, callPopAds → onResult).
 */
public interface WebViewListener {
    void showLoading();

    void onPageReady();

    void showError();

    void showLoadingFlag(boolean show);

    void showDoubleReward(int placementId);

    void showSimpleAd(int placementId);

    void requestAd(int placementId, int adType);

    void showRewardDialog(int placementId, int adType);

    void tryShowAds(int placementId, int adType);

    default void onPrepare() {
        showLoading();
    }

    default void onLoadSucceeded() {
        onPageReady();
    }

    default void onLoadFailed() {
        showError();
    }

    default void onIncentiveRequest(boolean show) {
        showLoadingFlag(show);
    }

    default void onStart(int placementId) {
        showDoubleReward(placementId);
    }

    default void onError(int placementId) {
        showSimpleAd(placementId);
    }

    default void onProgress(int placementId, int adType) {
        requestAd(placementId, adType);
    }

    default void onComplete(int placementId, int adType) {
        showRewardDialog(placementId, adType);
    }

    default void onResult(int placementId, int adType) {
        tryShowAds(placementId, adType);
    }
}
