/*
 * Shows a preloaded AppLovin incentivized ad and turns its reward callbacks into EventfulAd
 * events. isAvailable returns false without showing anything when the ad is not ready. Otherwise
 * it shows the ad at once on the application context and returns true. A verified reward becomes
 * dispatchValueEvent with a parsed amount and currency. A rejected or declined reward becomes
 * dispatchEvent. Display and click callbacks go to onReset2, notifyAdClicked and notifyAdLoaded.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

public final class AppLovinRewardAdapter extends EventfulAd {
    private final AppLovinIncentivizedInterstitial ad;

    public AppLovinRewardAdapter(AppLovinIncentivizedInterstitial adDelegate) {
        Checks.checkParameterNotNull(adDelegate, StringDecoder.decode(""));
        this.ad = adDelegate;
    }

    @Override
    public boolean isAvailable(Context context) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        if (!ad.isAdReadyToDisplay()) {
            return false;
        }
        // True is returned as soon as show has been called, before any of these callbacks fire.
        ad.show(context.getApplicationContext(), new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                // Amount and currency are read from two keys of the reward map; a null map leaves
                // both null.
                String rewardAmountStr = null;
                String rewardCurrency = null;
                if (map != null) {
                    rewardAmountStr = map.get(StringDecoder.decode(""));
                    rewardCurrency = map.get(StringDecoder.decode(""));
                }
                // Defaults ensure an event always fires with non-null values: a missing, empty or
                // unparsable amount gives 0.0 (e.g. "10" gives 10.0, "abc" gives 0.0), and a
                // missing currency gives "".
                float rewardAmount = 0.0f;
                if (!TextUtils.isEmpty(rewardAmountStr)) {
                    try {
                        rewardAmount = Float.parseFloat(rewardAmountStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (rewardCurrency == null) {
                    rewardCurrency = "";
                }
                onRewardEarned(AppLovinRewardAdapter.this, rewardAmount, rewardCurrency);
            }

            // Over quota produces no event, and neither does validationRequestFailed below.
            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
                onRewardRejected(AppLovinRewardAdapter.this);
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                onRewardRejected(AppLovinRewardAdapter.this);
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            }
        }, (AppLovinAdVideoPlaybackListener) null, new AppLovinAdDisplayListener() {
            public void adDisplayed(AppLovinAd appLovinAd) {
                onReset2();
            }

            public void adHidden(AppLovinAd appLovinAd) {
                notifyAdClicked();
            }
        }, new AppLovinAdClickListener() {
            @Override
            public final void adClicked(AppLovinAd appLovinAd) {
                notifyAdLoaded();
            }
        });
        return true;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId29();
    }

    @Override
    public void requestAd() {

    }

    /**
     * Rejection and decline both use the valueless event, so listeners cannot tell them apart.
     */
    public static final void onRewardRejected(AppLovinRewardAdapter adapter) {
        adapter.dispatchEvent();
    }

    public static final void onRewardEarned(AppLovinRewardAdapter adapter, float amount, String type) {
        adapter.dispatchValueEvent(amount, type);
    }
}
