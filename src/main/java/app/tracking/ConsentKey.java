package app.tracking;

/**
 * The ad platforms whose consent (GDPR) state the app forwards and reports; getPlatformName() is
 * the name used as the key in MediationEventTracker's reports.
 */
public enum ConsentKey {
    /** Google AdMob (consent from the Google consent SDK). */
    am("admob"),
    /** MoPub. */
    mp("mopub"),
    /** Flurry. */
    flr("flurry"),
    /** The app's own ad network. */
    cms("cms"),
    /** AppLovin. */
    appLovinConsent("applovin"),
    /** Unity Ads (consent set through its MetaData). */
    CONSENT("unity");

    private final String platformName;

    ConsentKey(String platformName) {
        this.platformName = platformName;
    }

    public final String getPlatformName() {
        return platformName;
    }
}
