package app.tracking;

/**
 * Server region the app talks to. getRegion() is the id stored by RegionStore; 0 is kept for
 * "no region stored".
 */
public enum Region {
    US(1),
    EU(2),
    AP(3);

    private final int region;

    Region(int region) {
        this.region = region;
    }

    public final int getRegion() {
        return region;
    }
}
