/*
 * A frame container that turns an ad plus its embedded material into views. renderAd wraps the ad
 * in a ViewWrapper, styles this container and the wrapper's fitted view through one shared
 * BorderDelegate, and attaches a native media view from the reporting engine. It then adds an
 * ad-choice icon, asks the engine to render the wrapper, and fills the header, footer, content and
 * call-to-action slots from the material. The engine's rendered view goes in at index 0. The
 * default-argument entry point fills in a default media flag before delegating to renderAd.
 */
package com.dorvitec.business.func.fluyt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.AdListener2;
import app.tracking.AdMaterial;
import app.tracking.AdVersionFlags;
import app.tracking.BorderDelegate;
import app.tracking.Checks;
import app.tracking.NativeAdView;
import app.tracking.NullPointerError;
import app.tracking.R;
import app.tracking.Reporter;
import app.tracking.StringDecoder;
import app.tracking.ViewWrapper;

/**
 * 渲染物料的布局容器
 */
public final class WKBaseMaterialViewCompat extends FrameLayout {

    /**
     * Created on first use by getBorderDelegate. renderAd uses it both for this container and for
     * the wrapper's content view.
     */
    private BorderDelegate borderDelegate;

    public final BorderDelegate getBorderDelegate() {
        return borderDelegate != null ? borderDelegate : (borderDelegate = new BorderDelegate());
    }


    public WKBaseMaterialViewCompat(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    }


    public WKBaseMaterialViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(attrs, StringDecoder.decode(""));
    }

    public WKBaseMaterialViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(attrs, StringDecoder.decode(""));
    }


    /**
     * Bit 4 in mask marks mediaAdFlag as omitted, which swaps in AdVersionFlags' default. For
     * example, mask 4 uses the default and mask 0 keeps the caller's flag. The trailing Object is
     * not read.
     */
    public static void renderAd$default(
            WKBaseMaterialViewCompat material,
            AdListener2 ad, AdMaterial embedded, int mediaAdFlag, int mask, Object o
    ) {
        if (0 != (mask & 4)) {
            mediaAdFlag = AdVersionFlags.INSTANCE.getDefaultZero();
        }

        material.renderAd(ad, embedded, mediaAdFlag);
    }

    /**
     * Does nothing when ad or embedded is null. Otherwise it rebuilds from scratch on each call,
     * and reportRendered runs even when the fitted view is not a ViewGroup, in which case only the
     * container styling is applied.
     */
    public final void renderAd(AdListener2 ad, AdMaterial embedded, final int mediaAdFlag) {
        if (ad != null) {
            if (embedded != null) {
                getBorderDelegate().applyToContainer(this, embedded);
                // Clearing first keeps views and icons from an earlier render from piling up when
                // the same container is reused.
                this.removeAllViews();
                ViewWrapper wrapper = new ViewWrapper(ad);
                // The later steps need a ViewGroup to add into. fitChildrenToParent is called
                // again below to fetch that container before the media view is added.
                View scope = wrapper.fitChildrenToParent();
                if (scope != null && scope instanceof ViewGroup) {
                    getBorderDelegate().applyToContent(scope, embedded);
                    // The engine may return no native view. Each setter is guarded, so a null
                    // simply means no media view is added.
                    NativeAdView it = Reporter.Companion.getEngine().createNativeAdView();
                    if (it != null) {
                        it.setMediaStyle(mediaAdFlag);
                    }

                    if (it != null) {
                        it.setEmbeddedMaterial(embedded);
                    }

                    if (it != null) {
                        it.setFitType(1);
                    }

                    View mediaView;
                    if (it != null) {
                        mediaView = it.getView();
                    } else {
                        mediaView = null;
                    }

                    if (mediaView != null) {
                        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the media view
                        // spans the container's width.
                        mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        View container = wrapper.fitChildrenToParent();
                        if (container == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }

                        ((ViewGroup) container).addView(mediaView);
                    }

                    // When the wrapper exposes a visible ViewGroup, the icon goes inside it.
                    // Otherwise a standalone icon is pinned to this container's bottom-end corner
                    // and registered as the wrapper's overlay, but only if the ad supplies no
                    // choice view of its own.
                    View visibleView = wrapper.getVisibleView();
                    if (visibleView != null && visibleView instanceof ViewGroup) {
                        Context context = this.getContext();
                        Checks.checkExpressionValue(context, StringDecoder.decode(""));
                        ((ViewGroup) visibleView).addView((View) this.createAdChoiceIcon(context));
                    } else if (ad.getAdChoiceView() == null) {
                        Context context = this.getContext();
                        Checks.checkExpressionValue(context, StringDecoder.decode(""));

                        ImageView icon = this.createAdChoiceIcon(context);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        // bottom | end
                        params.gravity = 8388693;
                        icon.setLayoutParams((ViewGroup.LayoutParams) params);
                        icon.setImageResource(R.drawable.ad_choice);
                        this.addView((View) icon);
                        wrapper.setOverlayView((View) icon);
                    }

                    View renderedView;
                    // Wrappers that report delegate awareness also pass their aspect ratio to the
                    // engine. Other wrappers use the two-argument render.
                    if (wrapper.isDelegateAware()) {
                        renderedView = Reporter.Companion.getEngine().renderAd((AdListener2) wrapper, embedded, wrapper.getAspectRatio());
                    } else {
                        renderedView = Reporter.Companion.getEngine().renderAd((AdListener2) wrapper, embedded);
                    }

                    // The header slot is filled only when it is a TextView, and it always receives
                    // the material's title, even an empty one.
                    if (wrapper.getHeaderView() != null && wrapper.getHeaderView() instanceof TextView) {
                        View getHeader = wrapper.getHeaderView();
                        if (getHeader == null) {
                            throw new NullPointerError(StringDecoder.decode(""));
                        }
                        ((TextView) getHeader).setText((CharSequence) embedded.getTitle());
                    }

                    // The footer image is loaded only when the material has one. Otherwise the
                    // footer is set to GONE, so an empty image takes no layout space.
                    if (wrapper.getFooterView() != null && wrapper.getFooterView() instanceof ImageView) {
                        if (embedded.hasImage()) {
                            View footer = wrapper.getFooterView();
                            if (footer == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            embedded.loadImage((ImageView) footer);
                        } else {
                            View footerView = wrapper.getFooterView();
                            if (footerView != null) {
                                footerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // An empty or null description hides the content view instead of showing blank
                    // text.
                    if (wrapper.getContentView() != null && wrapper.getContentView() instanceof TextView) {
                        if (!TextUtils.isEmpty((CharSequence) embedded.getDescription())) {
                            View content = wrapper.getContentView();
                            if (content == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            ((TextView) content).setText((CharSequence) embedded.getDescription());
                        } else {
                            View contentView = wrapper.getContentView();
                            if (contentView != null) {
                                contentView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Unlike the other slots, the call-to-action view is never hidden. An empty
                    // call-to-action falls back to the open_connection string.
                    if (wrapper.getBackView() != null && wrapper.getBackView() instanceof TextView) {
                        if (!TextUtils.isEmpty((CharSequence) embedded.getCallToAction())) {
                            View call = wrapper.getBackView();
                            if (call == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            ((TextView) call).setText((CharSequence) embedded.getCallToAction());
                        } else {
                            View call = wrapper.getBackView();
                            if (call == null) {
                                throw new NullPointerError(StringDecoder.decode(""));
                            }
                            ((TextView) call).setText(R.string.open_connection);
                        }
                    }

                    // The rendered view is detached from any current parent first, because addView
                    // throws IllegalStateException for a child that already has a parent. Index 0
                    // places it beneath the children added earlier, such as the ad-choice icon, so
                    // those draw on top in the FrameLayout.
                    if (renderedView != null) {
                        renderedView.setLayoutParams((ViewGroup.LayoutParams) (new ViewGroup.LayoutParams(-1, -2)));
                        ViewParent parent = renderedView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(renderedView);
                        }

                        this.addView((View) renderedView, 0);
                    }
                }

                // Called once per renderAd with a non-null ad and material, whether or not the
                // fitted view allowed any content to be built.
                embedded.reportRendered();
            }
        }
    }

    /**
     * Builds a wrap-content icon with margin-capable layout params, so a parent can position it.
     * The bottom-end branch replaces these params with FrameLayout ones.
     */
    private final ImageView createAdChoiceIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setLayoutParams((ViewGroup.LayoutParams) (new ViewGroup.MarginLayoutParams(-2, -2)));
        icon.setImageResource(R.drawable.ad_choice);
        return icon;
    }

}
