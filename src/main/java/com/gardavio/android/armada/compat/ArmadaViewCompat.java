/*
 * Hosts a native ad renderer from an AdProvider inside a FrameLayout and supplies it with colours,
 * drawables, a CTA elevation and a shimmer flag. Built-in colour and drawable resources give the
 * defaults, XML attributes override them, and setMaterialViewStyle can replace them from code. On
 * the first call that passes a provider, obtainView creates the renderer with an AdTheme whose
 * getters read this object's fields at call time. It then attaches the renderer's view, sized from
 * this layout. Later calls reuse the same renderer.
 */
package com.gardavio.android.armada.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.tracking.AdProvider;
import app.tracking.AdTheme;
import app.tracking.Checks;
import app.tracking.NativeAdRenderer;
import app.tracking.NullPointerError;
import app.tracking.ResourceIds;
import app.tracking.ShimmerParams;
import app.tracking.StringDecoder;

public class ArmadaViewCompat extends FrameLayout {

    /**
     * Created on the first provider call and never replaced. While it is null,
     * setMaterialViewStyle only updates fields instead of forwarding the style.
     */
    private NativeAdRenderer viewDelegate;

    // material Title text color
    private int titleTextColor;

    // material description text color
    private int descriptionTextColor;

    // material CTA text color
    private int ctaTextColor;

    // material background
    private Drawable materialBackground;

    // material CTA background
    private Drawable ctaBackground;

    // material Tag background
    private Drawable tagBackground;

    // material icon background
    private Drawable iconBackground;

    // material Tag text color
    private int tagTextColor;

    // material title bar background
    private Drawable titleBarBackground;

    // CTA shimmer
    private boolean ctaShimmer;

    // CTA elevation
    private int ctaElevation;

    /**
     * The code-only constructor skips applyAttributes, so every colour is 0, every drawable null,
     * shimmer off and elevation 0 until setMaterialViewStyle supplies values.
     */
    public ArmadaViewCompat(Context context) {
        super(context);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    }

    public ArmadaViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));
        applyAttributes(context, attrs);
    }


    public ArmadaViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));
        applyAttributes(context, attrs);
    }

    private final void applyAttributes(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();

        // Built-in resources are loaded first so each XML attribute below only overrides what it
        // sets; an unset attribute keeps these values.
        titleTextColor = resources.getColor(ResourceIds.Color2.white_ad_text_color);
        descriptionTextColor = resources.getColor(ResourceIds.Color2.white_ad_text_color);
        ctaTextColor = resources.getColor(ResourceIds.Color2.white_ad_cta_color);

        materialBackground = resources.getDrawable(ResourceIds.Drawable2.white_material_bg);
        ctaBackground = resources.getDrawable(ResourceIds.Drawable2.white_material_cta_bg);
        tagBackground = resources.getDrawable(ResourceIds.Drawable2.material_tag_bg);
        tagTextColor = resources.getColor(ResourceIds.Color2.material_tag_text_color);
        ctaShimmer = false;
        ctaElevation = 0;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArmadaViewCompat);

            titleTextColor = ta.getColor(ResourceIds.Styleable.ArmadaViewCompat_adTitleTextColor, titleTextColor);
            ctaTextColor = ta.getColor(ResourceIds.Styleable.ArmadaViewCompat_adCtaTextColor, ctaTextColor);
            descriptionTextColor = ta.getColor(ResourceIds.Styleable.ArmadaViewCompat_adDescriptionTextColor, descriptionTextColor);

            // getResourceId returns 0 for an unset attribute, or for one holding a literal rather
            // than a reference; resolveDrawable then keeps the current value.
            int adBgRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_adBackground, 0);
            materialBackground = resolveDrawable(resources, adBgRes, materialBackground);

            adBgRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_adCtaBackground, 0);
            ctaBackground = resolveDrawable(resources, adBgRes, ctaBackground);

            // iconBackground and titleBarBackground have no built-in default and remain null
            // unless their attributes name a resource.
            adBgRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_adIconBackground, 0);
            iconBackground = resolveDrawable(resources, adBgRes, iconBackground);

            adBgRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_adTag, 0);
            tagBackground = resolveDrawable(resources, adBgRes, tagBackground);
            tagTextColor = ta.getColor(ResourceIds.Styleable.ArmadaViewCompat_adTagTextColor, tagTextColor);

            adBgRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_adTitleBarBackground, 0);
            titleBarBackground = resolveDrawable(resources, adBgRes, titleBarBackground);

            ctaShimmer = ta.getBoolean(ResourceIds.Styleable.ArmadaViewCompat_ctaShimmer, false);

            // Elevation is read as a resource reference, so a value like @dimen/x is resolved to
            // pixels, while a literal such as 4dp yields id 0 and an elevation of 0.
            int adRes = ta.getResourceId(ResourceIds.Styleable.ArmadaViewCompat_ctaElevation, 0);
            ctaElevation = resolveDimension(resources, adRes, 0);

            ta.recycle();
        }
    }

    /**
     * Tries the id first as a drawable and then as a colour wrapped in a ColorDrawable, so an
     * attribute may point at either kind of resource. A non-positive id, or one that fails both
     * lookups, returns defaultDrawable. Lookup failures are printed and not rethrown.
     */
    private final Drawable resolveDrawable(Resources resources, int res, Drawable defaultDrawable) {
        if (res > 0) {
            Drawable d = null;
            try {
                d = resources.getDrawable(res);
                if (d != null) {
                    return d;
                }
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }

            // Reached when getDrawable threw or returned null.
            try {
                int color = resources.getColor(res);
                return new ColorDrawable(color);
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }

        }
        return defaultDrawable;
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels; for example, 4dp at density
     * 2.0 gives 8. A non-positive or missing id returns defaultValue.
     */
    private final int resolveDimension(Resources resources, int res, int defaultValue) {
        if (res > 0) {
            try {
                return resources.getDimensionPixelSize(res);
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return defaultValue;
    }

    private final NativeAdRenderer obtainView(AdProvider engine) {
        if (viewDelegate == null) {
            // The theme is an anonymous class over this view's fields, not a copy, so values later
            // changed by setMaterialViewStyle are what the renderer sees whenever it calls these
            // getters.
            viewDelegate = engine.createMaterialView(new AdTheme() {
                @Override
                public int getWidth() {
                    return titleTextColor;
                }

                @Override
                public Drawable getBackground() {
                    return titleBarBackground;
                }

                @Override
                public int getPaddingRight() {
                    return ctaTextColor;
                }

                @Override
                public int getPaddingLeft() {
                    return descriptionTextColor;
                }

                @Override
                public Drawable getAdIcon() {
                    return materialBackground;
                }

                @Override
                public Drawable getCloseIcon() {
                    return ctaBackground;
                }

                @Override
                public Drawable getDefaultIcon() {
                    return iconBackground;
                }

                @Override
                public Drawable getSwitchIcon() {
                    return tagBackground;
                }

                @Override
                public int getTextSize() {
                    return tagTextColor;
                }

                @Override
                public int getHeight() {
                    return ctaElevation;
                }

                @Override
                public boolean isVisible() {
                    return ctaShimmer;
                }
            });
            // attach the view only when the renderer provides one
            View view = viewDelegate != null ? viewDelegate.getView() : null;

            // Only width and height are copied; when this layout has no params yet, the child gets
            // FrameLayout's default match-parent params from addView.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (view != null) {
                if (params != null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                }
                addView(view);
            }
        }
        // A renderer the provider could not create leaves viewDelegate null, so this throws and
        // the next call retries creation.
        if (viewDelegate == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return viewDelegate;
    }

    /**
     * Creates the renderer if needed, so calling this early also attaches the ad view.
     */
    public final void setRootViewCached(boolean cached, AdProvider engine) {
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        NativeAdRenderer nativeAdView = obtainView(engine);
        nativeAdView.setRootViewCached(cached);
    }

    /**
     * Needs no provider and never creates the renderer. Before creation it only updates the fields
     * that the theme built in obtainView will later return; once a renderer exists, the style
     * object itself is also forwarded.
     */
    public final void setMaterialViewStyle(AdTheme style) {
        Checks.checkParameterNotNull(style, StringDecoder.decode(""));

        titleTextColor = style.getWidth();
        descriptionTextColor = style.getPaddingLeft();
        ctaTextColor = style.getPaddingRight();
        materialBackground = style.getAdIcon();
        ctaBackground = style.getCloseIcon();
        tagBackground = style.getSwitchIcon();
        tagTextColor = style.getTextSize();
        ctaShimmer = style.isVisible();
        ctaElevation = style.getHeight();

        if (viewDelegate != null) {
            viewDelegate.setMaterialViewStyle(style);
        }
    }

    /**
     * Shimmer parameters go only to the renderer and are not stored here, so this call also
     * creates and attaches the renderer if it does not exist yet.
     */
    public final void setShimmerParam(ShimmerParams params, AdProvider engine) {
        Checks.checkParameterNotNull(params, StringDecoder.decode(""));
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        NativeAdRenderer nativeAdView = obtainView(engine);
        nativeAdView.setShimmerParam(params);
    }

}
