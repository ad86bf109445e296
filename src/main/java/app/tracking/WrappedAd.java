package app.tracking;

import android.content.Context;
import android.content.Intent;

/**
 * A network loader of view ads (banners) of one size; it reports the ad it wraps around the
 * network's view, or the failure as a message.
 */
public abstract class WrappedAd extends AdLoader6 {
    private final BannerSize size;

    public WrappedAd(int adType, String placementId, BannerSize size) {
        super(adType, placementId);
        Checks.checkNotNull(placementId, StringDecoder.ccc(""));
        this.size = size;
    }

    /** The banner size requested (may be null: the network's default size). */
    protected final BannerSize getSize() {
        return this.size;
    }

    protected final BannerSize getAdapter() {
        return getSize();
    }

    protected final void setLoadedAd(BaseAd ad) {
        notifyAdLoaded(ad);
    }

    protected final void notifyResult(BaseAd ad) {
        setLoadedAd(ad);
    }

    protected final void reportError(String message) {
        notifyMessage(message);
    }

    protected final void notifyError(String message) {
        reportError(message);
    }

    @Override
    public void startIntent(Context context, Intent intent) {
        onActivityResult(context, intent);
    }

    /** An activity is started from the ad's view (e.g. after a click); starts it. */
    public void onActivityResult(Context context, Intent intent) {
        super.startIntent(context, intent);
    }
}
