/*
 * Wraps a NativeAd2 so it can be handled as an ActivityAdCarrier. The constructor seeds the base
 * with the delegate's data, source, format and index. It also copies the delegate's info, type,
 * placement, session and event listener, and registers the delegate with the lifecycle holder.
 * After that, most calls forward straight to the delegate. The show methods chain down to showAd,
 * which reports an error through AdManager3.adSource and destroys the delegate instead of showing
 * anything.
 */
package app.tracking;

import android.widget.ImageView;

import java.util.List;

public final class DelegatingAd extends ActivityAdCarrier implements AdMaterial, MaterialWrapper {
    private final NativeAd2 delegate;

    public final NativeAd2 getDelegate() {
        return this.delegate;
    }

    @Override
    public NativeMaterial getNativeMaterial() {
        return getDelegate();
    }

    @Override
    public void bindIcon(ImageView iconView) {
        Checks.checkNotNull(iconView, StringDecoder.decode(""));
        this.delegate.bindIcon(iconView);
    }

    @Override
    public void setListener(AdActionCallback listener) {
        Checks.checkNotNull(listener, StringDecoder.decode(""));
        this.delegate.setListener(listener);
    }

    @Override
    public void onItemsUpdated(List<? extends Category> overlay, boolean needBackgroundColor) {
        Checks.checkNotNull(overlay, StringDecoder.decode(""));
        this.delegate.onItemsUpdated(overlay, needBackgroundColor);
    }

    @Override
    public String buildBaseParams() {
        return this.delegate.buildBaseParams();
    }

    @Override
    public String getClickUrl() {
        return this.delegate.getClickUrl();
    }

    @Override
    public void setClickUrl(String clickUrl) {
        this.delegate.setClickUrl(clickUrl);
    }

    @Override
    public int getSourceType() {
        return this.delegate.getSourceType();
    }

    @Override
    public String getTitle() {
        return this.delegate.getTitle();
    }

    @Override
    public String reportDismiss() {
        return this.delegate.reportDismiss();
    }

    @Override
    public String reportHidden() {
        return this.delegate.reportHidden();
    }

    @Override
    public String reportComplete() {
        return this.delegate.reportComplete();
    }

    @Override
    public boolean buildMinimalParams() {
        return this.delegate.buildMinimalParams();
    }

    @Override
    public void release() {
        // release, showWithDelay and showWithTimeout each fill the next argument with zero, so
        // release ends in showAd(0, 0, 0).
        this.showWithDelay(0);
    }

    @Override
    public void showWithDelay(int delaySec) {
        this.showWithTimeout(delaySec, 0L);
    }

    @Override
    public void showWithTimeout(int delay_sec, long timeout_ms) {
        this.showAd(delay_sec, timeout_ms, 0L);
    }

    @Override
    public void showAd(int delay_sec, long timeout_ms, long time_limit_ms) {
        // When no error listener is set, nothing happens, not even destroy. The static field is
        // read again into a local before use.
        if (AdManager3.adSource != null) {
            AdErrorListener errorListener = AdManager3.adSource;
            if (errorListener != null) {
                errorListener.onError(this, this.getAdData().getMessage());
            }

            this.delegate.destroy();
        }

    }

    @Override
    public void load() {
        this.delegate.load();
        // The delegate loads before the base class load runs.
        super.load();
    }

    @Override
    public int getPriority() {
        return this.delegate.getPriority();
    }

    @Override
    public void destroy() {
        this.delegate.destroy();
    }

    public DelegatingAd(NativeAd2 delegate) {

        super(delegate.getAdData(), delegate.getAdSource(), delegate.getAdFormat(), delegate.getAdIndex());
        Checks.checkNotNull(delegate, StringDecoder.decode(""));
        this.delegate = delegate;
        this.setAdInfo(this.delegate.getAdInfo());
        this.setAdType(this.delegate.getAdType());
        // Only a non-null listener is copied, so otherwise the base keeps its own.
        if (this.delegate.getEventListener() != null) {
            this.setEventListener(this.delegate.getEventListener());
        }
        this.setPlacement(this.delegate.getPlacement());
        this.setSessionId(this.delegate.getSessionId());
        // The cast throws ClassCastException unless the delegate also implements AdEventListener2.
        this.getLifecycleHolder().addEventListener((AdEventListener2)this.delegate);
    }
}
