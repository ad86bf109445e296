/*
 * Callback an ad uses to report load, impression and click events.
 */
package app.tracking;

public interface AdEventListener2 {

    void onAdLoaded();

    void onAdImpression();

    void onAdClicked();
}
