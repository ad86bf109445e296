package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * The app's interstitial over AppLovin MAX. preload() creates and loads the ad once the SDK is up;
 * show() displays it when loaded (reporting to the caller's callback) and otherwise returns false.
 * After the ad is hidden or fails, the next one is loaded, failed loads retry with back-off.
 * The ad unit id comes from the manifest meta-data {@link #META_AD_UNIT}; without it nothing loads.
 */
public final class InterstitialManager {
    public static final InterstitialManager INSTANCE = new InterstitialManager();
    public static final String META_AD_UNIT = "max_interstitial_ad_unit_id";

    private static final long MAX_RETRY_DELAY_MS = 64000L;

    private static MaxInterstitialAd interstitialAd;
    private static InterstitialCallback callback;
    private static int retryAttempt;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private InterstitialManager() {
    }

    public static void preload(Activity activity) {
        if (interstitialAd != null) {
            if (!interstitialAd.isReady()) {
                interstitialAd.loadAd();
            }
            return;
        }
        String unitId = readMetaData(activity, META_AD_UNIT);
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new Listener());
        interstitialAd.loadAd();
    }

    public static boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /** Starts a new load when none is loaded (after preload). */
    public static void reload() {
        if (interstitialAd != null && !interstitialAd.isReady()) {
            interstitialAd.loadAd();
        }
    }

    /** Shows the loaded ad; false (and a new load) when there is none. */
    public static boolean show(InterstitialCallback cb) {
        if (!isReady()) {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
            return false;
        }
        callback = cb;
        interstitialAd.showAd();
        return true;
    }

    /** Shows the loaded ad without a callback (preloading first if needed). */
    public static boolean show(Activity activity) {
        if (interstitialAd == null) {
            preload(activity);
            return false;
        }
        return show((InterstitialCallback) null);
    }

    static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static long retryDelay(int attempt) {
        return Math.min(MAX_RETRY_DELAY_MS, 1000L << Math.min(6, attempt));
    }

    private static final class Listener implements MaxAdListener {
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
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }
                }
            }, retryDelay(retryAttempt));
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            if (callback != null) {
                callback.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            InterstitialCallback cb = callback;
            callback = null;
            if (cb != null) {
                cb.onAdHidden(ad);
            }
            interstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            if (callback != null) {
                callback.onAdClicked(ad);
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            InterstitialCallback cb = callback;
            callback = null;
            if (cb != null) {
                cb.onAdDisplayFailed(ad, error != null ? error.getCode() : -1);
            }
            interstitialAd.loadAd();
        }
    }
}
