package app.tracking;

/** A placement that {@link SdkManager} loads and shows through the ad engine. */
public final class AdSlot3 {
    private final int placementId;

    public AdSlot3(int placementId) {
        this.placementId = placementId;
    }

    public int getPlacementId() {
        return placementId;
    }
}
