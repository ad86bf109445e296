/*
 * Hosts a media view produced by an AdProvider inside a FrameLayout that can sit in a layout
 * before the provider is known. Corner, fit type and media style values come from XML attributes
 * and wait in fields until the first call carrying a provider. obtainMediaView then creates the
 * media view, applies those values once, copies this layout's width and height to it and adds it
 * as a child. Unlike the image wrapper, a provider that returns no view is not an error here: each
 * public method skips its work, and the next call tries again.
 */
package com.gardavio.android.armada.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.tracking.AdMaterial;
import app.tracking.AdProvider;
import app.tracking.AdVersionFlags;
import app.tracking.Checks;
import app.tracking.NativeAdView;
import app.tracking.ResourceIds;
import app.tracking.StringDecoder;

public final class ArmadaMdViewCompat extends FrameLayout {

    // fluytCornerRadius
    private float cornerRadius;

    // fluytCornerOnLeftTop
    private boolean cornerOnLeftTop;

    // fluytCornerOnRightTop
    private boolean cornerOnRightTop;

    // fluytCornerOnLeftBottom
    private boolean cornerOnLeftBottom;

    // fluytCornerOnRightBottom
    private boolean cornerOnRightBottom;

    // fitType
    private int fitType = 1;

    // mediaStyle
    private int mediaStyle = AdVersionFlags.INSTANCE.getDefaultZero();

    /**
     * Once created, this media view is reused for every call, and the provider passed to later
     * calls is not consulted.
     */
    private NativeAdView mediaDelegate;

    /**
     * Without attributes the corners stay disabled with radius 0, fitType stays 1 and mediaStyle
     * keeps its field default.
     */
    public ArmadaMdViewCompat(Context context) {
        super(context);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    }

    public ArmadaMdViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));

        applyAttributes(context, attrs);
    }

    public ArmadaMdViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));
        applyAttributes(context, attrs);
    }

    private final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArmadaMdViewCompat);
        cornerRadius = ta.getDimension(ResourceIds.Styleable.ArmadaMdViewCompat_fluytCornerRadius, 0f);
        // Corner flags default to false here, unlike the image wrapper where they default to true,
        // so only corners enabled in XML are rounded.
        cornerOnLeftTop = ta.getBoolean(ResourceIds.Styleable.ArmadaMdViewCompat_fluytCornerOnLeftTop, false);
        cornerOnRightTop = ta.getBoolean(ResourceIds.Styleable.ArmadaMdViewCompat_fluytCornerOnRightTop, false);
        cornerOnLeftBottom = ta.getBoolean(ResourceIds.Styleable.ArmadaMdViewCompat_fluytCornerOnLeftBottom, false);
        cornerOnRightBottom = ta.getBoolean(ResourceIds.Styleable.ArmadaMdViewCompat_fluytCornerOnRightBottom, false);
        fitType = ta.getInt(ResourceIds.Styleable.ArmadaMdViewCompat_fitType, 1);
        mediaStyle = ta.getInt(ResourceIds.Styleable.ArmadaMdViewCompat_mediaStyle,
                AdVersionFlags.INSTANCE.getDefaultZero());
        ta.recycle();
    }

    private final NativeAdView obtainMediaView(AdProvider engine) {
        NativeAdView view = mediaDelegate;
        if (view == null) {
            view = engine.createMediaView();
            if (view != null) {
                mediaDelegate = view;

                // Fit type, corners and media style reach the new view only at creation; the
                // setters below change the view directly and leave these fields holding the XML
                // values.
                view.setFitType(fitType);
                view.setCorners(cornerRadius,
                        cornerOnLeftTop, cornerOnRightTop,
                        cornerOnLeftBottom, cornerOnRightBottom);
                view.setMediaStyle(mediaStyle);

                View vew = view.getView();
                // If this view has no layout params yet, the child is added with FrameLayout's
                // default match-parent params instead of copied width and height.
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    vew.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                }
                addView(vew);
            }
        }
        // May be null when the provider creates no view; mediaDelegate then stays null, so the
        // next call retries creation.
        return view;
    }

    public final void setCorners(float radius,
                                 boolean leftTop,
                                 boolean rightTop,
                                 boolean leftBottom,
                                 boolean rightBottom,
                                 AdProvider engine) {
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        NativeAdView view = obtainMediaView(engine);
        if (view != null) {
            view.setCorners(radius, leftTop, rightTop, leftBottom, rightBottom);
        }
    }

    /**
     * If the provider yields no view, the material is skipped and is not kept for a later attempt.
     */
    public final void setEmbeddedMaterial(AdMaterial nativeMaterial, AdProvider engine) {
        Checks.checkParameterNotNull(nativeMaterial, StringDecoder.decode(""));
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        NativeAdView view = obtainMediaView(engine);
        if (view != null) {
            view.setEmbeddedMaterial(nativeMaterial);
        }
    }

    /**
     * The new fit type goes only to the inner view; the fitType field still holds the XML value.
     */
    public final void setFitType(int type, AdProvider engine) {
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        NativeAdView view = obtainMediaView(engine);
        if (view != null) {
            view.setFitType(type);
        }
    }

}
