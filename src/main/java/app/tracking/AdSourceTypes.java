package app.tracking;

/**
 * Which network type ids (AdNetworkIds) need which extra view in a native ad layout: the
 * Facebook native ad shows its AdChoices view, the myTarget native banner its options icon,
 * the Flurry native ad its brand logo; the CMS notification ad has no view to track.
 */
public final class AdSourceTypes {
    public static final AdSourceTypes INSTANCE = new AdSourceTypes();

    private AdSourceTypes() {
    }

    public int getAdChoicesSource() {
        return AdNetworkIds.getTypeId1();
    }

    public int getOptIconSource() {
        return AdNetworkIds.getTypeId9();
    }

    public int getBrandLogoSource() {
        return AdNetworkIds.getTypeId5();
    }

    public int getUntrackedSource() {
        return AdNetworkIds.getTypeId38();
    }
}
