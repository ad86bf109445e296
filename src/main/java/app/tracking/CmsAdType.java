package app.tracking;

/**
 * The interstitial (popup) ad formats of the networks: AppLovin (alv), the own network (cms),
 * Facebook (fb) and AdMob (type). The type name used in the placement config is the constant's name.
 */
public enum CmsAdType implements AdType2 {
    alv,
    /** Amazon interstitial. */
    amz,
    cms,
    fb,
    /** ironSource demand-only interstitial. */
    irs,
    /** AdMob interstitial (blocked by CrashReporter after a swallowed background crash). */
    type;

    private volatile boolean blocked;

    /** Stops this type from loading for the rest of the process. */
    public final void block() {
        this.blocked = true;
    }

    @Override
    public String getTypeName() {
        return name();
    }

    @Override
    public AdPlatform getPlatform() {
        return AdTypes.platformOf(this);
    }

    @Override
    public boolean canWork() {
        return !this.blocked && getPlatform() != null;
    }

    @Override
    public boolean needPlacement() {
        return true;
    }

    @Override
    public boolean supportMultiFloor() {
        return needPlacement();
    }

    @Override
    public int getSourceType() {
        return 2;
    }

    @Override
    public AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size) {
        switch (this) {
            case alv:
                return new AppLovinInterstitialLoader(placementId, unitId);
            case amz:
                return new AmazonInterstitialLoader(placementId, unitId);
            case cms:
                return new CmsInterstitialAdapter(placementId, unitId);
            case fb:
                return new FacebookInterstitialAd(placementId, unitId);
            case irs:
                return new IronSourceInterstitialAdapter(placementId, unitId);
            case type:
                return new AdMobInterstitialAdapter(placementId, unitId);
            default:
                return null;
        }
    }
}
