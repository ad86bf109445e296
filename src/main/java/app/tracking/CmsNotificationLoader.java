package app.tracking;

/**
 * Loader of the own network's (CMS) notification ads (PlaybackService): load for a placement, tell
 * the listener when the ad has loaded, failed or closed.
 */
public interface CmsNotificationLoader {

    interface CmsNotificationListener {
        void onLoaded();

        void onError(AdError2 error);

        void onClosed();

        /** An error event of the loader; hands on to onError. */
        default void onEvent(AdError2 error) {
            onError(error);
        }
    }

    void setListener(CmsNotificationListener listener);

    void show();

    void showForPlacement(String placementId);

    /** Reports a failure that has no error code. */
    void reportError(String error);

    /** Loads the ads of the placement. */
    default void load() {
        show();
    }
}
