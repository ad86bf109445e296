package app.tracking;

/**
 * Listener of an ad view (AdView.setViewLoadListener).
 * AdView sends onShow, onError, onLinkClick, onReady and onExpose; each of these hands on by default
 * to the names its listeners override, so every listener overrides only the name it uses.
 */
public interface AdLoadListener {

    /** Rendering starts. */
    default void onShow() {
        onLoaded();
        onLoadStart();
    }

    default void onError(AdError2 error, String message) {
        onErrorWithMessage(error, message);
    }

    /** A link in the ad was clicked (url may be empty). */
    default void onLinkClick(String url) {
        onClick(url);
        onContentReady(url);
        onClicked();
        onClick();
    }

    /** The content is rendered. */
    default void onReady() {
    }

    /** The ad became visible (impression). */
    default void onExpose() {
        onExposed();
        onShown();
        onLoadEnd();
    }

    default void onLoaded() {
    }

    default void onLoadStart() {
    }

    default void onErrorWithMessage(AdError2 error, String message) {
    }

    default void onClick(String url) {
    }

    default void onContentReady(String url) {
    }

    default void onClicked() {
    }

    default void onClick() {
    }

    default void onExposed() {
    }

    default void onShown() {
    }

    default void onLoadEnd() {
    }

    /** Not sent by AdView; for hosts that report a failure with a message. */
    default void onFailed(String message) {
    }

    /** Not sent by AdView; for hosts that report a failure with a message. */
    default void onError(String message) {
    }

    /** Not sent by AdView; for hosts that close the ad. */
    default void onClose() {
    }

    /** Not sent by AdView; for hosts that close the ad. */
    default void onClosed() {
    }
}
