/*
 * Callbacks for an ad's lifecycle: ready with its view and settings, loaded, shown, closed,
 * clicked, or failed with a message.
 */
package app.tracking;

import com.android.cms.ads.view.ad.AdView;

public interface AdEventListener {
    void onAdReady(AdView adView, AdSettings2 adConfig);
    void onAdLoaded(AdSettings2 adConfig);
    void onAdShown();
    void onAdClosed();
    void onAdClicked();
    void onError(String error);
}
