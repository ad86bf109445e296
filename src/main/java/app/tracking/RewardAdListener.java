/*
 * Callbacks for the stages of a reward ad: load, show, click, close and failure.
 */
package app.tracking;

public interface RewardAdListener {
    void onAdLoaded();
    void onAdShown();
    void onAdClicked();
    void onAdClosed();
    void onAdFailed();
}
