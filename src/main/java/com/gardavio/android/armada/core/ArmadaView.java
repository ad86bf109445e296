/*
 * Renders a native ad from a NativeAd2 source into a layout chosen by a NativeAdLayout template,
 * then styles the bound views with colours and drawables held in fields. canRenderWith or bindAd
 * select the source and template, and bindAd tears down the previous content. renderAd then gets a
 * root view (inflated fresh, or reused per layout id when root-view caching is on), binds it,
 * styles it, attaches it and registers it. Style fields come from resources in the attribute
 * constructors or from setMaterialViewStyle, and only renderAd reads them. The CTA shimmer
 * animator is created while rendering and is started and cancelled on window attach and detach,
 * and every touch is also fed to a gesture detector that reports taps.
 */
package com.gardavio.android.armada.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.gardavio.android.armada.shimmer.ArmadaGleamView;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AdMaterial;
import app.tracking.AdTheme;
import app.tracking.AdViewController2;
import app.tracking.Checks;
import app.tracking.DelegatingAd;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.NativeAd2;
import app.tracking.NativeAdLayout;
import app.tracking.NativeAdRenderer;
import internal.runtime.support.common.NativeAdTemplate;
import app.tracking.NativeAdViews;
import app.tracking.NullPointerError;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import internal.runtime.support.common.R;
import app.tracking.Reflection;
import app.tracking.ResultBlock;
import app.tracking.ShimmerAnimator;
import app.tracking.ShimmerParams;
import app.tracking.StringDecoder;

public final class ArmadaView extends FrameLayout implements NativeAdRenderer {
    /**
     * Source stored by the last bindAd; a DelegatingAd is stored as its delegate, and the field is
     * null until an ad is bound.
     */
    private NativeAd2 adSource;
    private ShimmerParams shimmerParam;
    /**
     * When true, getAdRootView reuses inflated roots keyed by layout id instead of inflating a new
     * one on each bind.
     */
    private boolean rootViewCached;
    /**
     * Root view last produced by renderAd and added as this view's child; startShimmer looks up
     * the shimmer view inside it.
     */
    private View adRootView;
    private boolean shimmerEnabled;
    private int titleColor;
    private Drawable adBackground;
    private int descriptionColor;
    private int ctaColor;
    private int ctaElevation;
    private Drawable ctaBackground;
    private Drawable iconBackground;
    private Drawable titleBarBackground;
    private Drawable adTagBackground;
    private int materialTagTextColor;
    private NativeAdLayout adTemplate;
    /**
     * Created by renderAd only when the template has a shimmer view and shimmer is enabled; while
     * null, startShimmer and stopShimmer do nothing.
     */
    private ShimmerAnimator shimmerHelper;
    /**
     * Cache from layout id to root view, built on first access through RootViewMapSupplier so each
     * instance gets its own map.
     */
    private final LazyValue rootViewMapLazy = LazyFactory.create((ResultBlock) RootViewMapSupplier.INSTANCE);

    static final PropertyRef[] propertyDelegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classReference(ArmadaView.class), StringDecoder.decode(""), StringDecoder.decode("")))};
    /**
     * The listener keeps a reference back to this view so it can read the view's size and ad
     * source when a tap happens.
     */
    private final GestureDetector gestureDetector = new GestureDetector((GestureDetector.OnGestureListener) new ArmadaViewGestureListener(this));

    // Inflates the root view for the current ad; when caching is on, views are reused per layout id.
    private final View getAdRootView() {
        View oldView;
        View view;
        View result = (View) null;
        NativeAd2 adSource = this.adSource;
        NativeAdLayout adTemplate = this.adTemplate;
        // Without caching every call inflates a new view with nothing to reuse; if the source or
        // template is missing the result stays null.
        if (!this.rootViewCached || adSource == null || adTemplate == null) {
            if (adSource != null && adTemplate != null) {
                Context context = this.getContext();
                Checks.checkValueNotNull(context, StringDecoder.decode(""));
                result = adSource.inflateAdView(context, adTemplate, null, (ViewGroup) this);
            }
        } else {
            // The cache key comes from the source for this template, so different templates can
            // map to different cached roots.
            int sdk_key = adSource.getLayoutId(adTemplate);
            oldView = (View) this.getMRootViewHashMap().get(sdk_key);
            // A cached view that is still attached to a parent is detached before it is offered to
            // inflateAdView for reuse.
            if (oldView != null && oldView.getParent() != null) {
                ViewParent oldParent = oldView.getParent();
                if (oldParent == null) {
                    throw new NullPointerError(StringDecoder.decode(""));
                }
                ((ViewGroup) oldParent).removeView(oldView);
            }
            Context context = this.getContext();
            Checks.checkValueNotNull(context, StringDecoder.decode(""));
            // The cached view, or null, is passed in, and the source decides whether to reuse it;
            // the returned view may be a different one.
            view = adSource.inflateAdView(context, adTemplate, oldView, (ViewGroup) this);
            // The result must have no parent because renderAd later calls addView on it, and
            // Android rejects a child that already has a parent.
            if (view != null && view.getParent() != null) {
                ViewParent parent = view.getParent();
                if (parent == null) {
                    throw new NullPointerError(StringDecoder.decode(""));
                }
                ((ViewGroup) parent).removeView(view);
            }
            // The returned view replaces any cached entry for this layout id; a null result leaves
            // the old entry in place.
            if (view != null) {
                ((Map) this.getMRootViewHashMap()).put(sdk_key, view);
            }
            result = view;
        }
        return result;
    }

    /**
     * Returns this container itself, so callers attach the whole frame rather than the inflated ad
     * root.
     */
    @Override
    public View getView() {
        return (View) this;
    }

    /**
     * Without attributes loadResourceStyle is not called, so colours stay 0, drawables stay null,
     * and shimmer and caching stay off until setMaterialViewStyle or setRootViewCached is called.
     */
    public ArmadaView(Context context) {
        super(context);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    }

    public ArmadaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));
        this.loadResourceStyle(context);
    }

    public ArmadaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));
        this.loadResourceStyle(context);
    }

    /**
     * If any lookup throws NotFoundException, the remaining assignments in the try block are
     * skipped and those fields keep their earlier values; the flags below are reset either way.
     * iconBackground and titleBarBackground are not set here and stay null.
     */
    private final void loadResourceStyle(Context context) {
        Resources resources = context.getResources();
        try {
            this.titleColor = resources.getColor(R.color.white_ad_text_color);
            this.descriptionColor = resources.getColor(R.color.white_ad_text_color);
            this.ctaColor = resources.getColor(R.color.white_ad_cta_color);
            this.adBackground = resources.getDrawable(R.drawable.white_material_bg);
            this.ctaBackground = resources.getDrawable(R.drawable.white_material_cta_bg);
            this.adTagBackground = resources.getDrawable(R.drawable.material_tag_bg);
            this.materialTagTextColor = resources.getColor(R.color.material_tag_text_color);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        this.shimmerEnabled = false;
        this.rootViewCached = false;
        this.ctaElevation = 0;
    }

    /**
     * Values are only copied into fields. An ad that is already rendered is not restyled, because
     * only renderAd reads these fields and bindAd skips rendering when the same ad and template
     * are bound again.
     */
    @Override
    public void setMaterialViewStyle(AdTheme adTheme) {
        Checks.checkParameterNotNull(adTheme, StringDecoder.decode(""));

        try {
            this.titleColor = adTheme.getWidth();
            this.descriptionColor = adTheme.getPaddingLeft();
            this.ctaColor = adTheme.getPaddingRight();
            this.iconBackground = adTheme.getDefaultIcon();
            this.adBackground = adTheme.getAdIcon();
            this.ctaBackground = adTheme.getCloseIcon();
            this.titleBarBackground = adTheme.getBackground();
            this.adTagBackground = adTheme.getSwitchIcon();
            this.materialTagTextColor = adTheme.getTextSize();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // These two are set outside the try, so they still apply when a theme getter throws
        // NotFoundException.
        this.shimmerEnabled = adTheme.isVisible();
        this.ctaElevation = adTheme.getHeight();
    }

    @Override
    public void setRootViewCached(boolean cache) {
        this.rootViewCached = cache;
    }

    /**
     * Binds the ad with the NativeAdTemplate constant whose template name equals templateName. If
     * no constant matches, it returns false after scanning all constants and leaves the current
     * content untouched.
     */
    @Override
    public boolean canRenderWith(AdMaterial ad, String templateName) {
        Checks.checkParameterNotNull(ad, StringDecoder.decode(""));
        Checks.checkParameterNotNull(templateName, StringDecoder.decode(""));
        NativeAdTemplate[] templates;
        int count = (templates = NativeAdTemplate.values()).length;

        for (int i = 0; i < count; ++i) {
            NativeAdTemplate p = templates[i];
            if (Checks.areEqual((Object) p.getTemplateName(), (Object) templateName)) {
                return this.bindAd(ad, (NativeAdLayout) p);
            }
        }

        return false;
    }

    /**
     * Returns true at once when the same source and template objects are already bound. Otherwise
     * it releases the banner media view, calls load on a previous source that is being replaced,
     * cancels and drops the shimmer, clears the children, stores the new source and template, and
     * renders. A null ad still clears everything and returns false, and a NotFoundException thrown
     * while rendering is printed and gives false.
     */
    public final boolean bindAd(AdMaterial ad, NativeAdLayout adTemplate) {
        Checks.checkParameterNotNull(adTemplate, StringDecoder.decode(""));
        if (this.adSource == ad && this.adTemplate == adTemplate) {
            return true;
        } else {
            ArmadaMdView banner = (ArmadaMdView) this.findViewById(R.id.banner);
            if (banner != null) {
                banner.release();
            }

            if (this.adSource != null && this.adSource != ad) {
                NativeAd2 previous = this.adSource;
                previous.load();
            }

            this.stopShimmer();
            // Dropping the animator stops startShimmer from restarting the old animation when the
            // new render fails or has no shimmer.
            this.shimmerHelper = (ShimmerAnimator) null;
            // Children are removed before rendering, so the root added by renderAd is not stacked
            // on earlier content.
            this.removeAllViews();
            this.adRootView = (View) null;
            // A delegating wrapper is unwrapped, so rendering and tap reporting both use the inner
            // NativeAd2.
            if (ad instanceof DelegatingAd) {
                this.adSource = ((DelegatingAd) ad).getDelegate();
            } else {
                this.adSource = (NativeAd2) ad;
            }

            this.adTemplate = adTemplate;
            if (ad == null) {
                return false;
            }
            try {
                return this.renderAd();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns false when the template, source or root view is missing, or when bindAdView returns
     * null; in that case adRootView holds whatever was produced last, the inflated root or null.
     */
    private final boolean renderAd() {
        View oldView = this.getAdRootView();
        this.adRootView = oldView;
        NativeAdLayout adTemplate = this.adTemplate;
        NativeAd2 adSource = this.adSource;
        if (adTemplate != null && adSource != null && oldView != null) {
            // The media view gets the ad and its aspect ratio before bindAdView runs.
            ArmadaMdView mediaView = adTemplate.getMediaView(oldView);
            adTemplate.applyMediaFitType(oldView, adSource.getAspectRatio());
            if (mediaView != null) {
                mediaView.setNativeAd(adSource, adSource.getMediaAspectRatio(adTemplate));
            }

            // bindAdView may return a root other than the one passed in; all styling and addView
            // below use the returned view.
            this.adRootView = adSource.bindAdView(oldView, (NativeAdViews) adTemplate);
            oldView = this.adRootView;
            if (oldView != null) {
                TextView titleView = adTemplate.getTitleView(oldView);
                if (titleView != null) {
                    titleView.setTextColor(this.titleColor);
                }

                TextView descriptionView = adTemplate.getDescriptionView(oldView);
                if (descriptionView != null) {
                    descriptionView.setTextColor(this.descriptionColor);
                }

                // Style fields are applied only to sub-views the template finds, and any absent
                // sub-view is skipped; a null drawable clears that background.
                oldView.setBackgroundDrawable(this.adBackground);
                TextView cta = adTemplate.getCTAView(oldView);
                if (cta != null) {
                    cta.setBackgroundDrawable(this.ctaBackground);
                    cta.setTextColor(this.ctaColor);

                    // Elevation is set only for positive values, so 0 leaves the CTA's own
                    // elevation unchanged.
                    if (this.ctaElevation > 0) {
                        ViewCompat.setElevation((View) cta, this.ctaElevation);
                    }
                }

                ImageView iconView = adTemplate.getIconView(oldView);
                if (iconView != null) {
                    iconView.setBackgroundDrawable(this.iconBackground);
                }

                TextView adTagView = adTemplate.getAdTagView(oldView);
                if (adTagView != null) {
                    adTagView.setBackgroundDrawable(this.adTagBackground);
                    adTagView.setTextColor(this.materialTagTextColor);
                }

                View titleBar = adTemplate.getTitleBar(oldView);
                if (titleBar != null) {
                    titleBar.setBackgroundDrawable(this.titleBarBackground);
                }

                // The root is attached before onAdViewAdded is called and before the shimmer
                // starts.
                this.addView(oldView);
                adSource.onAdViewAdded();
                ArmadaGleamView shimmer = adTemplate.getShimmerView(oldView);
                // Shimmer params, when set, supply the duration and repeat count; otherwise the
                // animator keeps its defaults.
                if (shimmer != null && this.shimmerEnabled) {
                    ShimmerAnimator animator = new ShimmerAnimator();
                    ShimmerParams param = this.shimmerParam;
                    if (param != null) {
                        animator.setDuration(param.getDelayMs());
                        animator.setRepeatCount(param.getCount());
                    }

                    animator.start(shimmer);
                    this.shimmerHelper = animator;
                }

                // Sources that are AdViewController2 are not registered with the root here.
                if (!(adSource instanceof AdViewController2)) {
                    adSource.registerView(oldView);
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Restarts the animator made by renderAd on the CTA shimmer view, and does nothing before a
     * render with shimmer enabled. If shimmer params are set, their scale is applied as the view's
     * alpha first.
     */
    public final void startShimmer() {
        View root = this.adRootView;
        ArmadaGleamView shimmer = (ArmadaGleamView) (root != null ? root.findViewById(R.id.cta_shimmer) : null);
        if (shimmer != null && this.shimmerHelper != null && this.shimmerEnabled) {
            ShimmerParams param = this.shimmerParam;
            if (param != null) {
                shimmer.setAlpha(param.getScale());
            }

            ShimmerAnimator h = this.shimmerHelper;
            if (h != null) {
                h.start(shimmer);
            }
        }

    }

    /**
     * Only cancels the animation; the animator is kept, so a later startShimmer can run it again.
     */
    public final void stopShimmer() {
        ShimmerAnimator h = this.shimmerHelper;
        if (h != null) {
            h.cancel();
        }

    }

    @Override
    public void setShimmerParam(ShimmerParams param) {
        Checks.checkParameterNotNull(param, StringDecoder.decode(""));
        this.shimmerParam = param;
    }

    /**
     * Paired with onDetachedFromWindow so the shimmer runs only while the view is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.startShimmer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopShimmer();
    }

    /**
     * The detector sees every touch at dispatch time, before the children handle it, and its
     * result is ignored, so dispatch to the children is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Checks.checkParameterNotNull(ev, StringDecoder.decode(""));
        this.gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The map is created on the first call, and later calls return the same instance.
     */
    private final HashMap<Integer, View> getMRootViewHashMap() {
        LazyValue lazy = this.rootViewMapLazy;
        PropertyRef property = propertyDelegates[0];
        return (HashMap) lazy.getValue();
    }

    /**
     * Static accessor that lets the gesture listener read the private source; it returns null when
     * no ad is bound.
     */
    public static final NativeAd2 getAdSource(ArmadaView view) {
        return view.adSource;
    }
}
