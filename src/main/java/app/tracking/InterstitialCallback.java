package app.tracking;

import com.applovin.mediation.MaxAd;

/** Display callbacks of one InterstitialManager.show call. */
public interface InterstitialCallback {
    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, int code);

    void onAdClicked(MaxAd ad);
}
