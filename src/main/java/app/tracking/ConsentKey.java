package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.flurry.android.FlurryAgent;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

/**
 * The ad platforms (networks): the platform list AdSdk hands to the ad manager, and the keys whose
 * consent (GDPR) state the app forwards and reports; getPlatformName() is the name used as the key
 * in MediationEventTracker's reports and in the platform entries of the ad config asset.
 * Each platform lists its formats (the AdType2 constants of the registries), null where it has none.
 */
public enum ConsentKey implements AdPlatform {
    /** Google AdMob (consent from the Google consent SDK). */
    am("admob", AdTypes.am, CmsVideoAdType.type, null, CmsAdType.type, RewardedAdType.type, null, null),
    /** MoPub. */
    mp("mopub", null, CmsVideoAdType.mp, null, null, null, null, "adUnitId"),
    /** Flurry. */
    flr("flurry", AdTypes.flr, null, null, null, null, null, "apiKey"),
    /** The app's own ad network. */
    cms("cms", AdTypes.cms, CmsVideoAdType.cms_bn, CmsVideoAdType.cms_vd, CmsAdType.cms, null,
            CmsNotificationAdType.cms_notification, null),
    /** AppLovin. */
    appLovinConsent("applovin", null, null, null, CmsAdType.alv, RewardedAdType.alv, null, null),
    /** Unity Ads (consent set through its MetaData). */
    CONSENT("unity", null, null, null, null, RewardedAdType.REWARDED, null, "gameId"),
    /** Facebook Audience Network. */
    fb("facebook", AdTypes.fb, CmsVideoAdType.fb, null, CmsAdType.fb, null, null, null),
    /** myTarget. */
    mtg("mytarget", AdTypes.mtg, null, null, null, null, null, null),
    /** Amazon Mobile Ads. */
    amz("amazon", null, CmsVideoAdType.amz_bn, null, CmsAdType.amz, null, null, null),
    /** ironSource (demand-only). */
    irs("ironsource", null, null, null, CmsAdType.irs, RewardedAdType.irs, null, "appKey");

    /** Our adapter layer's version, reported with each request (the SDK stand-ins report none). */
    private static final String ADAPTER_VERSION = "1.0";

    private final String platformName;
    private final AdType2 embeddedType;
    private final AdType2 stripType;
    private final AdType2 specialStripType;
    private final AdType2 popupType;
    private final AdType2 incentiveType;
    private final AdType2 notificationType;
    /** The key of the network's init value in its config entry (our names), null if it needs none. */
    private final String initKeyName;
    private volatile String initKey;
    private volatile boolean initialized;

    ConsentKey(String platformName, AdType2 embeddedType, AdType2 stripType, AdType2 specialStripType,
               AdType2 popupType, AdType2 incentiveType, AdType2 notificationType, String initKeyName) {
        this.platformName = platformName;
        this.embeddedType = embeddedType;
        this.stripType = stripType;
        this.specialStripType = specialStripType;
        this.popupType = popupType;
        this.incentiveType = incentiveType;
        this.notificationType = notificationType;
        this.initKeyName = initKeyName;
    }

    public final String getPlatformName() {
        return platformName;
    }

    @Override
    public AdType2 getEmbeddedType() {
        return embeddedType;
    }

    @Override
    public AdType2 getStripType() {
        return stripType;
    }

    @Override
    public AdType2 getSpecialStripType() {
        return specialStripType;
    }

    @Override
    public AdType2 getPopupType() {
        return popupType;
    }

    @Override
    public AdType2 getIncentiveType() {
        return incentiveType;
    }

    @Override
    public AdType2 getNotificationType() {
        return notificationType;
    }

    @Override
    public String getVersion() {
        return ADAPTER_VERSION;
    }

    /**
     * The platform's enabled entry of the ad config: takes its init value (if the network needs one;
     * missing or empty → the platform stays out) and starts the network's SDK on the main thread.
     */
    @Override
    public boolean checkInitConfig(final Context context, JSONObject json) {
        if (initKeyName != null) {
            String value = json.optString(initKeyName, null);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            initKey = value;
            if (this == CONSENT || this == irs) {
                // Their adapters start the SDK with AdSdk's app key (UnityAdsManager, the ironSource loaders).
                AdSdk.INSTANCE.setAppKey(value);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialize(context.getApplicationContext());
            }
        });
        return true;
    }

    @Override
    public boolean initialize(Context context) {
        if (initKeyName != null && initKey == null) {
            return false;
        }
        switch (this) {
            case mp:
                if (!MoPub.isSdkInitialized()) {
                    MoPub.initializeSdk(context, new SdkConfiguration.Builder(initKey)
                            .withLogLevel(MoPubLog.LogLevel.NONE).build(), null);
                }
                return true;
            case flr:
                FlurryAgent.Builder builder = new FlurryAgent.Builder();
                FlurryConsentProvider.INSTANCE.applyConsent(builder);
                builder.build(context, initKey);
                initialized = true;
                return true;
            case appLovinConsent:
                AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                        initialized = true;
                    }
                });
                return true;
            case CONSENT:
                UnityAdsManager.Companion.getManager();
                return UnityAds.isInitialized();
            default:
                // AdMob, Facebook, myTarget, Amazon and the own network need no SDK start here;
                // the ironSource loaders start their SDK themselves with the activity in front.
                initialized = true;
                return true;
        }
    }

    @Override
    public boolean isInitialized() {
        switch (this) {
            case mp:
                return MoPub.isSdkInitialized();
            case CONSENT:
                return UnityAds.isInitialized();
            default:
                return initialized;
        }
    }
}
