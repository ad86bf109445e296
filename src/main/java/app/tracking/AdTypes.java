package app.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad formats of the networks (embedded type of their AdPlatform): AdMob (am), the own
 * network's web bid (cms), Facebook (fb), Flurry (flr) and myTarget (mtg). The type name used in
 * the placement config is the constant's name; createLoadImpl builds the network's native loader.
 */
public enum AdTypes implements AdType2 {
    am,
    cms,
    fb,
    flr,
    mtg;

    /** The AdMob native type (blocked by CrashReporter after a swallowed background crash). */
    public static final AdTypes type = am;

    private volatile boolean blocked;

    /** Stops this type from loading for the rest of the process. */
    public final void block() {
        this.blocked = true;
    }

    /** The network reported an internal error / invalid request: the format cannot work here. */
    public final void onInternalError() {
        block();
    }

    @Override
    public String getTypeName() {
        return name();
    }

    @Override
    public AdPlatform getPlatform() {
        return platformOf(this);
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
        return 3;
    }

    @Override
    public AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size) {
        switch (this) {
            case am:
                return new AdMobNativeLoader(placementId, unitId);
            case cms:
                return new WebBidAdapter(placementId, unitId);
            case fb:
                return new NativeAdLoader(placementId, unitId);
            case flr:
                return new FlurryNativeAd2(placementId, unitId);
            case mtg:
                return new NativeAdAdapter(placementId, unitId);
            default:
                return null;
        }
    }

    /** The registered platform (AdManager3's platform list) that lists this type among its formats. */
    static AdPlatform platformOf(AdType2 adType) {
        AdManager3 manager = AdManager3.getInstance();
        List platforms = manager != null ? AdManager3.getPlatforms(manager) : null;
        if (platforms == null) {
            return null;
        }
        for (Object item : new ArrayList<Object>(platforms)) {
            AdPlatform platform = (AdPlatform) item;
            if (platform.getEmbeddedType() == adType || platform.getStripType() == adType
                    || platform.getSpecialStripType() == adType || platform.getPopupType() == adType
                    || platform.getIncentiveType() == adType || platform.getNotificationType() == adType) {
                return platform;
            }
        }
        return null;
    }
}
