/*
 * Declares what an ad network adapter must offer: lifecycle hooks, setup through initialize and
 * setCommunicationWithAdView, JSON-driven requests, and typed load and show calls for rewarded,
 * interstitial and banner ads keyed by user id and network name. Every method except isAdAvailable
 * returns void, so results reach the caller only through the RewardCallback, InterstitialCallback,
 * BannerCallback or AdCallback passed in.
 */
package app.tracking;

import android.content.Context;

import com.ironsource.sdk.ISNAdView.ISNAdView;

import java.util.Map;

import org.json.JSONObject;

public interface AdsNetworkApi {
    public void onResume();
    public void onPause();

    public void initialize(Context activity);
    public void setCommunicationWithAdView(ISNAdView adView);

    public void sendOfferRequest(JSONObject args);
    public void sendRewardRequest(JSONObject args, RewardCallback callback);
    public void sendInterstitialRequest(JSONObject args, InterstitialCallback callback);
    public void sendListenerRequest(JSONObject args, AdCallback adCallback);

    public void setUserParams(Map<String, String> params);

    /**
     * The only query in the contract, answered per network name rather than through a callback.
     */
    public boolean isAdAvailable(String network);
    public void loadRewardedAd(String userId, String network, AdRequest request, RewardCallback callback);
    public void showAdWithParams(AdRequest request, Map<String, String> params, AdCallback adCallback);

    public void loadInterstitialAd(String userId, String network, AdRequest request, InterstitialCallback callback);
    public void showInterstitialAd(String userId, String network, AdRequest request, AdCallback adCallback);

    /**
     * Two banner entry points: this one carries extra key-value settings, the next one takes none.
     */
    public void loadBannerWithParams(String userId, String network, Map<String, String> params, BannerCallback callback);
    public void loadBanner(String userId, String network, BannerCallback callback);
    public void setAdListener(String adProviderSettings,  AdCallback adCallback);
    public void loadAdWithParams(AdRequest request, Map<String, String> params, AdCallback adCallback);

    /**
     * onContextChanged lets the adapter move to a new Context without calling initialize again.
     */
    public void onStart();
    public void onContextChanged(Context activity);
    public void destroy();
}
