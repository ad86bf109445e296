/*
 * Loads a Google Mobile Ads interstitial for the placement ID kept by the AdLoader6 base and
 * reports the result through the base class's callbacks. loadAd creates a new InterstitialAd on
 * the application context and stores it. It then builds a request with consent extras and an
 * optional test device, and attaches a load listener. On success the listener wraps the stored ad
 * through createAdWrapper; on failure it clears the stored ad before reporting. The static helpers
 * at the end let the anonymous listener reach the adapter's members.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAdapter extends AdLoader6 {
    /**
     * Holds the ad from the latest loadAd call; it is replaced on each load and set to null by a
     * failed load, so createAdWrapper only sees the current attempt.
     */
    private InterstitialAd interstitialAd;

    public AdMobInterstitialAdapter(int adType, String unitId) {
        super(adType, unitId);
        Checks.checkParameterNotNull(unitId, StringDecoder.decode(""));
    }

    @Override
    public void loadAd(Context context, int timeoutMs) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        ConsentManager.instance.requestConsent(getPlacementId());
        // The application context keeps the ad object from holding on to the caller's Context,
        // such as an Activity.
        Context appContext = context.getApplicationContext();
        InterstitialAd ad = new InterstitialAd(appContext);
        // Stored before the listener is attached, because onAdLoaded reads it back through
        // getAdWrapper.
        this.interstitialAd = ad;
        ad.setAdUnitId(getPlacementId());
        AdRequest.Builder builder = new AdRequest.Builder();
        // A non-empty SDK name is added as a test device ID; TextUtils.isEmpty treats null as
        // empty, so a null name adds nothing.
        if (!TextUtils.isEmpty(AdSdk.INSTANCE.getSdkName())) {
            builder.addTestDevice(AdSdk.INSTANCE.getSdkName());
        }
        ConsentManager.instance.applyConsentExtras(builder);
        AdRequest request = builder.build();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                super.onAdFailedToLoad(code);
                // Clearing the stored ad first means a later getAdWrapper returns null instead of
                // wrapping the failed ad.
                setInterstitialAd(AdMobInterstitialAdapter.this, (InterstitialAd) null);
                reportFailure(AdMobInterstitialAdapter.this, StringDecoder.decode(""), code);
                notifyFailed(AdMobInterstitialAdapter.this, code);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The wrapper is null if the stored ad is missing or not isLoaded; that case is
                // reported as a load error message, not as a loaded ad.
                AdMobInterstitialAd wrapper = AdMobInterstitialAdapter.getAdWrapper(AdMobInterstitialAdapter.this);
                if (wrapper != null) {
                    notifyLoaded(AdMobInterstitialAdapter.this, wrapper);
                } else {
                    notifyError(AdMobInterstitialAdapter.this, StringDecoder.decode(""));
                }
            }
        });
        // Only exceptions thrown synchronously by loadAd reach this catch; asynchronous failures
        // arrive through onAdFailedToLoad.
        try {
            ad.loadAd(request);
        } catch (Exception e) {
            e.printStackTrace();
            onLoadException(e);
        }
    }

    /**
     * Returns null when no ad is stored or it has not finished loading. Otherwise it wraps the ad
     * and swaps the load listener for an AdMobInterstitialListener, so display events reach the
     * wrapper. Each call makes a new wrapper and listener.
     */
    private final AdMobInterstitialAd createAdWrapper() {
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 == null) {
            return (AdMobInterstitialAd) null;
        }
        InterstitialAd delegate = interstitialAd2;
        if (!delegate.isLoaded()) {
            return (AdMobInterstitialAd) null;
        }
        AdMobInterstitialAd wrapper = new AdMobInterstitialAd(delegate);
        delegate.setAdListener(new AdMobInterstitialListener(wrapper));
        return wrapper;
    }

    @Override
    public int getRetryCount() {
        // Fixed policy values read by the base class: 4 retries, a load timeout of 0 and never
        // expired.
        return 4;
    }

    @Override
    public long getLoadTimeout() {
        return 0L;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public AdType2 getCallbackType() {
        return CmsAdType.type;
    }

    /**
     * Each static bridge forwards to exactly one instance method, for use from the listener in
     * loadAd.
     */
    public static final AdMobInterstitialAd getAdWrapper(AdMobInterstitialAdapter adapter) {
        return adapter.createAdWrapper();
    }

    public static final void setInterstitialAd(AdMobInterstitialAdapter adapter, InterstitialAd interstitial) {
        adapter.interstitialAd = interstitial;
    }

    public static final void reportFailure(AdMobInterstitialAdapter adapter, String reason, int err) {
        adapter.reportLoadFailure(reason, err);
    }

    public static final void notifyFailed(AdMobInterstitialAdapter adapter, int error) {
        adapter.onLoadFailed(error);
    }

    public static final void notifyError(AdMobInterstitialAdapter adapter, String message) {
        adapter.onLoadError(message);
    }

    public static final void notifyLoaded(AdMobInterstitialAdapter adapter, BaseAd ad) {
        adapter.onLoaded(ad);
    }

}
