package app.tracking;

public interface ProgressListener {
    void onProgress(float f, String str);

    /** The ad was closed. */
    void reportDismiss();

    // The names EventfulAd calls.
    default void onEvent() {
        reportDismiss();
    }

    default void onEvent(float f, String str) {
        onProgress(f, str);
    }
}
