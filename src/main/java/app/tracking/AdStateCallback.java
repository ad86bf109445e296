package app.tracking;

/** Result of a show/load request: onStart when the ad is shown (or loaded), onStop when it is not. */
public interface AdStateCallback {
    void onStart();

    void onStop();
}
