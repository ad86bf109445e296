package app.tracking;

/**
 * Logs the release of ads and ad views (called when an ad is destroyed or its view is torn down),
 * through the app's Logger.
 */
public final class AdEventLogger {
    public static final AdEventLogger INSTANCE = new AdEventLogger();
    private static final String TAG = "AdEventLogger";

    private AdEventLogger() {
    }

    /** An ad object is being released. */
    public final void logAdEvent(Object ad) {
        Logger.logDebug(TAG, "release " + describe(ad));
    }

    /** A loaded banner is being released together with its container. */
    public final void logAdRequest(Object ad, Object container) {
        Logger.logDebug(TAG, "release " + describe(ad) + " container=" + describe(container));
    }

    /** A MoPub banner view is being torn down. */
    public final void logMoPubView(Object view) {
        Logger.logDebug(TAG, "release view " + describe(view));
    }

    private static String describe(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }
}
