package app.tracking;

/**
 * Unit loader of banner (view) ads, source type 1: keeps one loaded banner and wraps it in a NativeAdRenderer2 that attaches the network's view.
 */
public final class ToggleListener extends AbstractAdLoader {
    public ToggleListener(SessionConfig config, AdLoader6 impl, String placement, int adType) {
        super(config, impl, placement, adType);
    }

    @Override
    public int getMaxAds() {
        return 1;
    }

    @Override
    public Item createItem(BaseAd baseAd) {
        return new NativeAdRenderer2(getPlacement(), baseAd, getCacheTimeout(), getAdType());
    }
}
