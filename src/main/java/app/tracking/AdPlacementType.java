package app.tracking;

/**
 * Placement type of a served ad (AdSettings2.settings): where it is shown and how its view is sized.
 */
public enum AdPlacementType {
    DEFAULT,
    BANNER,
    INTERSTITIAL,
    SPLASH,
    FULL_SCREEN,
    FILL,
    FIXED,
    ASPECT_FIT,
    TYPE_B,
    TYPE_E;

    /**
     * The type with the given server value (its position in this list); DEFAULT for unknown values.
     */
    public static AdPlacementType fromValue(int value) {
        AdPlacementType[] types = values();
        if (value < 0 || value >= types.length) {
            return DEFAULT;
        }
        return types[value];
    }
}
