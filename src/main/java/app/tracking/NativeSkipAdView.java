/*
 * Wraps one inflated native ad template and hands out its child views to the ad renderer through
 * AspectRatioProvider. The layout is inflated once in the constructor from the application
 * context. Each getter then looks up its view by id on every call and checks that it is not null,
 * and the alias getters reuse those lookups.
 */
package app.tracking;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public final class NativeSkipAdView implements AspectRatioProvider {
    private final View rootView;

    public NativeSkipAdView() {
        // Inflating with a null parent means the template root's layout_ attributes are ignored
        // until the view is attached to a container.
        View view = LayoutInflater.from(AppHost.INSTANCE.getApplication()).inflate(R.layout.template_wkbase_enter_skip_native, null);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        this.rootView = view;
    }

    @Override
    public View getAdChoiceView() {
        View view = this.rootView.findViewById(R.id.ad_choice);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    @Override
    public float getAspectRatio() {
        // A constant 1.2 for every ad, whatever the size of the actual creative.
        return 1.2f;
    }

    public View getBannerView() {
        View view = this.rootView.findViewById(R.id.banner);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    @Override
    public ImageView getBrandLogoView() {
        View view = this.rootView.findViewById(R.id.flurry_brand_logo);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        // The cast throws ClassCastException if the layout puts a view that is not an ImageView
        // under this id; getIconView and getOptOutView make the same cast.
        return (ImageView)view;
    }

    @Override
    public View getCtaView() {
        View view = this.rootView.findViewById(R.id.cta);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    @Override
    public View getDescriptionView() {
        View view = this.rootView.findViewById(R.id.description);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    @Override
    public ImageView getIconView() {
        View view = this.rootView.findViewById(R.id.icon);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return (ImageView) view;
    }

    /**
     * Not part of the interface, so callers need the concrete type to reach the opt-out and tag
     * views.
     */
    public ImageView getOptOutView() {
        View view = this.rootView.findViewById(R.id.opt_out_view);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return (ImageView)view;
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    public View getTagView() {
        View view = this.rootView.findViewById(R.id.tag);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    @Override
    public View getTitleView() {
        View view = this.rootView.findViewById(R.id.title);
        Checks.checkNotNullValue(view, StringDecoder.decode(""));
        return view;
    }

    // AdListener2's names for the template's views (header = title, content = description,
    // back = call to action, footer and visible = media, logo = brand logo).
    @Override
    public View getHeaderView() {
        return getTitleView();
    }

    @Override
    public View getContentView() {
        return getDescriptionView();
    }

    @Override
    public View getBackView() {
        return getCtaView();
    }

    @Override
    public View getFooterView() {
        return getBannerView();
    }

    @Override
    public View getVisibleView() {
        // Footer and visible both map to the banner, so both calls return the same view.
        return getBannerView();
    }

    @Override
    public View fitChildrenToParent() {
        // Returns the root as it is; nothing is resized or laid out again here.
        return this.rootView;
    }

    @Override
    public ImageView getLogoView() {
        return getBrandLogoView();
    }
}
