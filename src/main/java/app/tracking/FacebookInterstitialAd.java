/*
 * Loads a Facebook Audience Network interstitial and, once it has loaded, wraps it in a
 * FacebookInterstitialAd2 for showing. loadAd creates and stores a new InterstitialAd, attaches a
 * listener and starts loading. On error, the listener destroys the stored ad when it is the one
 * that failed and reports the code and message. On success, it calls detachInterstitialHolder to
 * wrap the ad and switch its events to an InterstitialListener. startIntent adds task flags when
 * the intent targets the Audience Network activity. The static helpers give the anonymous listener
 * access to the private field and the base-class notify methods.
 */
package app.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialAd extends AdLoader6 {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so all instances share the same load timeout of 10000.
     */
    private static long defaultTimeout = 10000;
    /**
     * Holds the ad from the most recent loadAd. It is set to null when that ad fails, and it stays
     * set after hand-off.
     */
    private InterstitialAd interstitialAd;

    public FacebookInterstitialAd(int i, String str) {
        super(i, str);
        Checks.checkNotNullParameter(str, StringDecoder.decode(""));
    }

    public static final InterstitialAd getInterstitialAd(FacebookInterstitialAd ad) {
        return ad.interstitialAd;
    }

    public static final void reportErrorDetails(FacebookInterstitialAd ad, int errorCode, String errorMessage) {
        ad.notifyError(errorCode, errorMessage);
    }

    public static final void setInterstitialAd(FacebookInterstitialAd ad, InterstitialAd interstitialAd) {
        ad.interstitialAd = interstitialAd;
    }

    public static final void reportMessage(FacebookInterstitialAd ad, String message) {
        ad.notifyFailure(message);
    }

    public static final void reportError(FacebookInterstitialAd ad, String message, int errorCode) {
        ad.notifyFailureCode(message, errorCode);
    }

    public static final void reportLoaded(FacebookInterstitialAd ad, BaseAd loadedAd) {
        ad.notifyLoaded(loadedAd);
    }

    public static final FacebookInterstitialAd2 takeHolder(FacebookInterstitialAd ad) {
        return ad.detachInterstitialHolder();
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public long getLoadTimeout() {
        return defaultTimeout;
    }

    @Override
    public AdType2 getCallbackType() {
        return (AdType2) CmsAdType.fb;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void loadAd(Context context, int i) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        final InterstitialAd interstitialAd = new InterstitialAd(context, getAdUnitId());
        this.interstitialAd = interstitialAd;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impression and click callbacks during loading only check their argument. After
                // hand-off, these events go to InterstitialListener instead.
                Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The ad is torn down only when the failing ad is the one stored now, so an error
                // from a replaced ad does not destroy a newer one.
                if (ad == FacebookInterstitialAd.this.interstitialAd && FacebookInterstitialAd.this.interstitialAd != null) {
                    InterstitialAd interstitialAd2 = FacebookInterstitialAd.this.interstitialAd;
                    if (interstitialAd2 != null) {
                        interstitialAd2.destroy();
                    }
                    FacebookInterstitialAd.this.interstitialAd = null;
                }
                if (adError != null) {
                    FacebookInterstitialAd facebookInterstitialAd = FacebookInterstitialAd.this;
                    int errorCode = adError.getErrorCode();
                    String errorMessage = adError.getErrorMessage();
                    Checks.checkNotNullExpressionValue(errorMessage, StringDecoder.decode(""));
                    // The code and message go to notifyError, and then the code goes to
                    // notifyFailureCode with a decoded message.
                    FacebookInterstitialAd.reportErrorDetails(facebookInterstitialAd, errorCode, errorMessage);
                    FacebookInterstitialAd.reportError(FacebookInterstitialAd.this, StringDecoder.decode(""), adError.getErrorCode());
                } else {
                    // A null error still ends in a failure report.
                    FacebookInterstitialAd.reportMessage(FacebookInterstitialAd.this, "");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Returns null when no ad is stored or the SDK says it has not loaded, and that
                // path ends in a failure report.
                FacebookInterstitialAd2 facebookInterstitialAd2TakeHolder = FacebookInterstitialAd.takeHolder(FacebookInterstitialAd.this);
                if (facebookInterstitialAd2TakeHolder != null) {
                    FacebookInterstitialAd.reportLoaded(FacebookInterstitialAd.this, (BaseAd) facebookInterstitialAd2TakeHolder);
                } else {
                    FacebookInterstitialAd.reportMessage(FacebookInterstitialAd.this, StringDecoder.decode(""));
                }
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void release() {
        // The listener is removed before destroy, so the destroyed ad sends no more callbacks
        // here.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            interstitialAd2.destroy();
        }
    }

    private final FacebookInterstitialAd2 detachInterstitialHolder() {
        InterstitialAd interstitialAd = this.interstitialAd;
        // Both a null ad and an ad that has not loaded count as nothing to hand off.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return null;
        }
        FacebookInterstitialAd2 facebookInterstitialAd2 = new FacebookInterstitialAd2(interstitialAd);
        // From here on, the ad's display, dismiss and click events reach the holder through
        // InterstitialListener.
        interstitialAd.setAdListener(new InterstitialListener(facebookInterstitialAd2));
        return facebookInterstitialAd2;
    }

    @Override
    public void startIntent(Context context, Intent intent) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(intent, StringDecoder.decode(""));
        // Only explicit intents whose component class name equals AudienceNetworkActivity get the
        // flags. Implicit intents and intents for other activities pass through unchanged.
        if (intent.getComponent() != null) {
            ComponentName component = intent.getComponent();
            if (Checks.areEqual(component != null ? component.getClassName() : null, AudienceNetworkActivity.class.getName())) {
                // Open the Audience Network activity in its own task
                intent.addFlags(268435456);
                intent.addFlags(134217728);
            }
        }
        // Every intent is then started by the base class, whether or not flags were added.
        super.startIntent(context, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
