package app.tracking;

/**
 * One ad format of one network (e.g. a platform's banner or interstitial): its type name as used in
 * placement config, the platform it belongs to, and the factory of its network loader.
 */
public interface AdType2 {
    String getTypeName();

    AdPlatform getPlatform();

    /** Whether the network SDK is present and the format can load. */
    boolean canWork();

    /** Whether a placement (unit) id is required to load. */
    boolean needPlacement();

    /** Whether several floors (units) of this type may exist in one waterfall. */
    boolean supportMultiFloor();

    /** Source type handed to the unit loader (AdSourceTypes). */
    int getSourceType();

    AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size);
}
