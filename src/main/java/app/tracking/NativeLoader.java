package app.tracking;

/**
 * Unit loader of native ads, source type 3: keeps one loaded native ad as a NativeAd2 (its assets are rendered by the app's views).
 */
public final class NativeLoader extends AbstractAdLoader {
    public NativeLoader(SessionConfig config, AdLoader6 impl, String placement, int adType) {
        super(config, impl, placement, adType);
    }

    @Override
    public int getMaxAds() {
        return 1;
    }

    @Override
    public Item createItem(BaseAd baseAd) {
        return new NativeAd2(getPlacement(), baseAd, getCacheTimeout(), getAdType());
    }
}
