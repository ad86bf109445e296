package app.tracking;

/**
 * Unit loader of splash/notification ads, source type 5: keeps one loaded ad as a RemoteItem.
 */
public final class SplashLoader extends AbstractAdLoader {
    public SplashLoader(SessionConfig config, AdLoader6 impl, String placement, int adType) {
        super(config, impl, placement, adType);
    }

    @Override
    public int getMaxAds() {
        return 1;
    }

    @Override
    public Item createItem(BaseAd baseAd) {
        return new RemoteItem(getPlacement(), baseAd, getCacheTimeout(), getAdType());
    }
}
