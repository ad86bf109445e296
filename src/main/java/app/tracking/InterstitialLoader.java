package app.tracking;

/**
 * Unit loader of interstitial ads, source type 2: keeps one loaded ad, shown through an ActivityAdCarrier.
 */
public final class InterstitialLoader extends AbstractAdLoader {
    public InterstitialLoader(SessionConfig config, AdLoader6 impl, String placement, int adType) {
        super(config, impl, placement, adType);
    }

    @Override
    public int getMaxAds() {
        return 1;
    }

    @Override
    public Item createItem(BaseAd baseAd) {
        return new ActivityAdCarrier(getPlacement(), baseAd, getCacheTimeout(), getAdType());
    }
}
