/*
 * Adapts a NativeAdRenderer2 as a full-screen ActivityAdCarrier. The constructor copies the
 * source's identity, state and timestamps and registers the source on the event dispatcher.
 * Lifecycle, click URL, attach and listener calls are forwarded to the source. The show methods
 * chain into showAd, each filling the next argument with zero.
 */
package app.tracking;

import android.view.ViewGroup;

public final class FullscreenAdWrapper extends ActivityAdCarrier implements AdViewController2 {
    private final NativeAdRenderer2 source;

    public FullscreenAdWrapper(NativeAdRenderer2 source) {
        super(source.getPlacementId(), source.getEventDispatcher(), source.getAdConfig(), source.getSourceName());
        Checks.checkParameterNotNull(source, StringDecoder.decode(""));
        this.source = source;
        this.applyState(this.source.getRequestInfo());
        this.applyState(this.source.getLoadInfo());
        this.applyState(this.source.getTrackInfo());
        this.setCreatedTime(this.source.getCreatedTime());
        this.setExpireTime(this.source.getExpireTime());
        this.getEventDispatcher().addListener((AdEventListener2) this.source);
    }

    @Override
    public String getClickUrl() {
        return this.source.getClickUrl();
    }

    @Override
    public void setClickUrl(String s) {
        this.source.setClickUrl(s);
    }

    @Override
    public void release() {
        // release is the same as showWithDelay(0), which ends in showAd(0, 0, 0).
        this.showWithDelay(0);
    }

    @Override
    public void showWithDelay(int delay) {
        this.showWithTimeout(delay, 0L);
    }

    @Override
    public void showWithTimeout(int delay, long timeout) {
        this.showAd(delay, timeout, 0L);
    }

    /**
     * Whatever the arguments, when an error listener is set, this carrier is reported to it with a
     * null second argument and the source is destroyed. When no listener is set, nothing happens.
     */
    @Override
    public void showAd(int delay, long timeout, long duration) {
        AdErrorListener func = AdManager3.adSource;
        if (func != null) {
            func.onError((AdShowable) this, null);
            this.source.destroy();
        }
    }

    @Override
    public void destroy() {
        this.source.destroy();
    }

    @Override
    public void attachTo(ViewGroup target) {
        Checks.checkParameterNotNull(target, StringDecoder.decode(""));
        this.source.attachTo(target);
    }

    @Override
    public void onShown() {
        this.source.onShown();
    }

    @Override
    public void onHidden() {
        this.source.onHidden();
    }

    @Override
    public void setListener(AdActionCallback callback) {
        Checks.checkParameterNotNull(callback, StringDecoder.decode(""));
        this.source.setListener(callback);
    }
}
