package app.tracking;

/** Progress of a rewarded ad: onProgress reports the reward amount and currency, onFinish the end of playback. */
public interface AdProgressListener {
    void onProgress(float amount, String currency);

    void onFinish();
}
