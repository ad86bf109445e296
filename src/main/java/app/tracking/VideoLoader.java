package app.tracking;

/**
 * Unit loader of rewarded video ads, source type 4: keeps one loaded video as a SingleDataItem that reports progress and reward.
 */
public final class VideoLoader extends AbstractAdLoader {
    public VideoLoader(SessionConfig config, AdLoader6 impl, String placement, int adType) {
        super(config, impl, placement, adType);
    }

    @Override
    public int getMaxAds() {
        return 1;
    }

    @Override
    public Item createItem(BaseAd baseAd) {
        return new SingleDataItem(getPlacement(), baseAd, getCacheTimeout(), getAdType());
    }
}
