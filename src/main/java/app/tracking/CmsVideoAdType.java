package app.tracking;

/**
 * The banner (strip) ad formats of the networks: Amazon (amz_bn), the own network's banner
 * (cms_bn) and video view (cms_vd), Facebook (fb), MoPub (mp) and AdMob (type, which has no
 * loader in this build). The type name used in the placement config is the constant's name.
 */
public enum CmsVideoAdType implements AdType2 {
    amz_bn,
    cms_bn,
    cms_vd,
    fb,
    mp,
    /** AdMob banner (blocked by CrashReporter after a swallowed background crash). */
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
        return !this.blocked && this != type && getPlatform() != null;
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
        return 1;
    }

    @Override
    public AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size) {
        switch (this) {
            case amz_bn:
                return new AmazonBannerLoader(placementId, unitId, size);
            case cms_bn:
                return new CmsBannerAd(placementId, unitId);
            case cms_vd:
                return new CmsVideoAdapter(placementId, unitId);
            case fb:
                return new FacebookBannerAd(placementId, unitId, size);
            case mp:
                return new MoPubBannerAdapter(placementId, unitId, size);
            default:
                return null;
        }
    }
}
