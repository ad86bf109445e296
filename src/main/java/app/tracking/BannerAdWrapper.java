/*
 * Adapts a NativeAdRenderer2 banner so it can be used as a NativeAd2 with self-rendered material.
 * The constructor copies the source's placement, dispatcher, config, name, request, load and track
 * state and timestamps. It also registers the source as a listener on the event dispatcher.
 * Lifecycle, click URL, attach and listener calls are forwarded to the source. The native text
 * getters return null and the view holder is an EmptyAdHolder, because the banner draws itself:
 * populateViews places it into a frame inside a fixed layout.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class BannerAdWrapper extends NativeAd2 implements AdViewController2, LoadCallback, SelfRenderingMaterial {
    private final NativeAdRenderer2 source;
    private LoadCallback listener;

    public BannerAdWrapper(NativeAdRenderer2 source) {
        super(source.getPlacementId(), source.getEventDispatcher(), source.getAdConfig(), source.getSourceName());
        Checks.checkParameterNotNull(source, StringDecoder.decode(""));
        this.source = source;
        this.applyState(this.source.getRequestInfo());
        this.applyState(this.source.getLoadInfo());
        this.applyState(this.source.getTrackInfo());
        this.setCreatedTime(this.source.getCreatedTime());
        this.setExpireTime(this.source.getExpireTime());
        // Adds the source as a listener on this wrapper's event dispatcher, which the super call
        // took from the source.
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
    public int getSourceType() {
        return this.source.getSourceType();
    }

    @Override
    public int getPriority() {
        return this.source.getPriority();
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
    public void renderInto(ViewGroup container) {
        // renderInto and attachTo both end in the source's attachTo, and both reject a null
        // container.
        attachTo(container);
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

    @Override
    public void onFailure() {
        // Both load callbacks are forwarded only while a listener is set; otherwise the result is
        // dropped.
        LoadCallback updateCallback = this.listener;
        if (updateCallback != null) {
            updateCallback.onFailure();
        }
    }

    @Override
    public void onSuccess(String url) {
        Checks.checkParameterNotNull(url, StringDecoder.decode(""));
        LoadCallback updateCallback = this.listener;
        if (updateCallback != null) {
            updateCallback.onSuccess(url);
        }
    }

    @Override
    public int getLayoutId(NativeAdLayout layout) {
        Checks.checkParameterNotNull(layout, StringDecoder.decode(""));
        // The layout argument is only null-checked; every layout gets the same embedded banner
        // resource.
        return R.layout.custom_strip_embedded_material_layout;
    }

    @Override
    protected void populateViews(Context context, NativeAdLayout layout, View root) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(layout, StringDecoder.decode(""));
        Checks.checkParameterNotNull(root, StringDecoder.decode(""));
        // The layout must contain a FrameLayout with this id. A missing view throws, and a view of
        // another type fails the cast below.
        View mediaView = root.findViewById(R.id.inner_active_banner);
        if (mediaView == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        FrameLayout container = (FrameLayout) mediaView;
        // Removes any earlier content from the frame before the source attaches its banner.
        container.removeAllViews();
        this.source.attachTo((ViewGroup) container);
    }

    @Override
    public void load() {
        // The superclass load runs before the source starts loading. The listener is then cleared,
        // so load callbacks forwarded after this point find no listener.
        super.load();
        this.source.load();
        this.listener = (LoadCallback) null;
    }

    @Override
    public View bindAdView(View container, NativeAdViews provider) {
        Checks.checkParameterNotNull(container, StringDecoder.decode(""));
        Checks.checkParameterNotNull(provider, StringDecoder.decode(""));
        // The container is returned unchanged, because the banner is placed through populateViews
        // instead.
        return container;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String buildBaseParams() {
        return null;
    }

    @Override
    public String reportDismiss() {
        return null;
    }

    @Override
    public AdViewHolder2 createAdView(Context context, int type) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        // A holder with no view that never reports ready.
        return (AdViewHolder2) new EmptyAdHolder();
    }

    @Override
    public void registerViewForAd(Context context, View container, NativeAdViews publisher) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(container, StringDecoder.decode(""));
    }
}
