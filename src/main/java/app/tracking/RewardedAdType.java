package app.tracking;

/**
 * The rewarded video (incentive) ad formats of the networks: Unity Ads (REWARDED), AppLovin (alv),
 * ironSource (irs) and AdMob (type). The type name used in the placement config is the constant's name.
 */
public enum RewardedAdType implements AdType2 {
    REWARDED,
    alv,
    irs,
    /** AdMob rewarded video (blocked by CrashReporter after a swallowed background crash). */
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
        return 4;
    }

    @Override
    public AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size) {
        switch (this) {
            case REWARDED:
                return new InitTask(placementId, unitId);
            case alv:
                return new AppLovinRewardedLoader(placementId, unitId);
            case irs:
                return new RewardedVideoLoader(placementId, unitId);
            case type:
                return new RewardedVideoAdapter(placementId, unitId);
            default:
                return null;
        }
    }
}
