package app.tracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * The app's rewarded video over AppLovin MAX. register() attaches the caller's listener and shows
 * the ad when one is loaded; isReady() then tells whether it is showing. The reward is only marked
 * when MAX reports the video as watched (onUserRewarded); the listener decides on close whether to
 * grant it. The ad unit id comes from the manifest meta-data {@link #META_AD_UNIT}.
 */
public final class RewardedAdManager {
    public static final RewardedAdManager INSTANCE = new RewardedAdManager();
    public static final String META_AD_UNIT = "max_rewarded_ad_unit_id";

    private static MaxRewardedAd rewardedAd;
    private static RewardedListener listener;
    private static boolean showing;
    private static int retryAttempt;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private RewardedAdManager() {
    }

    public interface RewardedListener {
        void onAdShown();

        void onAdFailed();

        void onAdClosed();

        /** Called when the video has been watched to the reward point. */
        void markRewarded();
    }

    public static void preload(Activity activity) {
        if (rewardedAd == null) {
            String unitId = InterstitialManager.readMetaData(activity, META_AD_UNIT);
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            rewardedAd = MaxRewardedAd.getInstance(unitId, activity);
            rewardedAd.setListener(new Listener());
        }
        if (!rewardedAd.isReady()) {
            rewardedAd.loadAd();
        }
    }

    /**
     * Attaches the listener and shows the loaded ad; without one a new load is started. While a
     * video shows, a new request is refused (onAdFailed) and the showing one keeps its listener.
     */
    public static void register(RewardedListener rewardedListener) {
        if (showing) {
            rewardedListener.onAdFailed();
            return;
        }
        listener = rewardedListener;
        if (rewardedAd != null && rewardedAd.isReady()) {
            showing = true;
            rewardedAd.showAd();
        } else if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    public static boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /** Starts a new load when none is loaded (after preload). */
    public static void reload() {
        if (rewardedAd != null && !showing && !rewardedAd.isReady()) {
            rewardedAd.loadAd();
        }
    }

    /** True while the ad started by register() is showing. */
    public static boolean isReady() {
        return showing;
    }

    private static final class Listener implements MaxRewardedAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            retryAttempt = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            retryAttempt++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) {
                        rewardedAd.loadAd();
                    }
                }
            }, InterstitialManager.retryDelay(retryAttempt));
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            showing = false;
            if (listener != null) {
                listener.onAdFailed();
            }
            rewardedAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            if (listener != null) {
                listener.markRewarded();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            showing = false;
            RewardedListener current = listener;
            listener = null;
            if (current != null) {
                current.onAdClosed();
            }
            rewardedAd.loadAd();
        }
    }
}
