/*
 * Requests the next AppLovin ad for the placement's zone and reports the outcome to the AdLoader6
 * base. A received ad is wrapped in AppLovinInterstitialAdapter, a null ad becomes an error
 * message, and a failure passes its numeric code on. Before loading, it mutes the SDK and applies
 * consent through ConsentManager2.
 */
package app.tracking;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialLoader extends AdLoader6 {
    public AppLovinInterstitialLoader(int adType, String placementId) {
        super(adType, placementId);
        Checks.checkParameterIsNotNull(placementId, StringDecoder.decode(""));
    }

    @Override
    public long getLoadTimeout() {
        return 0;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public int getRetryCount() {
        return 20;
    }

    @Override
    public AdType2 getCallbackType() {
        return CmsAdType.alv;
    }

    @Override
    public void loadAd(Context context, int position) {
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        AppLovinSdk appLovin = AppLovinSdk.getInstance(context);
        Checks.checkExpressionValueIsNotNull(appLovin, StringDecoder.decode(""));
        // Muting and consent are applied before the load call, so the request goes out with both
        // in place.
        appLovin.getSettings().setMuted(true);
        ConsentManager2.INSTANCE.applyConsent();
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
        Checks.checkExpressionValueIsNotNull(appLovinSdk,StringDecoder.decode(""));
        appLovinSdk.getAdService().loadNextAdForZoneId(getPlacementId(), new AppLovinAdLoadListener(){
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // A success callback with a null ad is treated as a failure with a message.
                if(appLovinAd != null) {
                    AppLovinInterstitialAdapter adapter0 = new AppLovinInterstitialAdapter(appLovinAd);
                    setLoadedAd(adapter0);
                } else {
                    reportError(StringDecoder.decode(""));
                }
            }

            @Override
            public void failedToReceiveAd(int i) {
                // Failures carry only the numeric code; no message is reported.
                setPriority(i);
            }
        });
    }

    private void setLoadedAd(BaseAd ad) {
        notifyAdLoaded(ad);
    }

    private void reportError(String message) {
        notifyMessage(message);
    }

    /** The network's error code of a failed load. */
    private void setPriority(int errorCode) {
        notifyCode(errorCode);
    }
}
