/*
 * Shows an AppLovin ad, received in the constructor, as an interstitial whenever isEligible is
 * called. AppLovin display and click callbacks are mapped onto the AdEligibilityPolicy base's
 * notifications. Each call builds a new dialog from the AppLovin SDK instance for AdSdk's app
 * context. requestAd does nothing, since the ad is supplied up front.
 */
package app.tracking;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAdapter extends AdEligibilityPolicy {
    private final AppLovinAd ad;

    public AppLovinInterstitialAdapter(AppLovinAd adDelegate) {
        Checks.checkParameterNotNull(adDelegate, StringDecoder.decode("DCVW"));
        this.ad = adDelegate;
    }

    @Override
    public boolean isEligible() {
        Context context = AdSdk.INSTANCE.getAppContext();
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, context);
        // Displayed maps to onReset2 and hidden maps to notifyAdClicked; the click listener below
        // maps a click to notifyAdLoaded.
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AppLovinInterstitialAdapter.this.onReset2();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AppLovinInterstitialAdapter.this.notifyAdClicked();
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public final void adClicked(AppLovinAd appLovinAd) {
                AppLovinInterstitialAdapter.this.notifyAdLoaded();
            }
        });
        // Returns true once showAndRender returns without throwing; any exception is printed and
        // turned into false.
        try {
            dialog.showAndRender(this.ad);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public long getTimeoutMillis() {
        // 86,400,000 ms is 24 hours.
        return 86400000;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId19();
    }

    @Override
    public void requestAd() {
    }
}
