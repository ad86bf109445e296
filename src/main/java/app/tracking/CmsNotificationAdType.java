package app.tracking;

/** The notification ad format of the own network (cms_notification); its type name is the constant's name. */
public enum CmsNotificationAdType implements AdType2 {
    cms_notification;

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
        return getPlatform() != null;
    }

    @Override
    public boolean needPlacement() {
        return true;
    }

    @Override
    public boolean supportMultiFloor() {
        return needPlacement();
    }

    /** Loaded like a video: one ad at a time (VideoLoader). */
    @Override
    public int getSourceType() {
        return 4;
    }

    @Override
    public AdLoader6 createLoadImpl(int placementId, String unitId, BannerSize size) {
        return new CmsNotificationAdapter(placementId, unitId);
    }
}
