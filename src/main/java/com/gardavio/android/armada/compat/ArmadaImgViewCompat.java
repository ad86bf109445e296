/*
 * Wraps a rounded-corner image view supplied by an AdProvider inside a FrameLayout, so the wrapper
 * can be declared in XML before any provider exists. Corner settings read from XML attributes wait
 * in fields until the first call that passes a provider. obtainImageView then creates the inner
 * view, applies those stored corners, copies this layout's width and height to it and adds it as a
 * child. Every later call reuses that same inner view and forwards to it.
 */
package com.gardavio.android.armada.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.tracking.AdProvider;
import app.tracking.Checks;
import app.tracking.CornerImageView;
import app.tracking.ImageBitmapChangeListener;
import app.tracking.NullPointerError;
import app.tracking.ResourceIds;
import app.tracking.StringDecoder;

public final class ArmadaImgViewCompat extends FrameLayout {

    // fluytCornerRadius
    private float cornerRadius;

    // fluytCornerOnLeftTop
    private boolean cornerOnLeftTop = true;

    // fluytCornerOnRightTop
    private boolean cornerOnRightTop = true;

    // fluytCornerOnLeftBottom
    private boolean cornerOnLeftBottom = true;

    // fluytCornerOnRightBottom
    private boolean cornerOnRightBottom = true;

    /**
     * Created lazily by obtainImageView and stays null until a provider actually returns a view;
     * once set it is never replaced, so a different provider passed to later calls is ignored.
     */
    private CornerImageView imageDelegate;

    /**
     * Built from code with no attributes, so the radius stays 0 and all four corner flags keep
     * their true defaults until setCorners is called.
     */
    public ArmadaImgViewCompat(Context context) {
        super(context);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
    }

    public ArmadaImgViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));

        applyAttributes(context, attrs);
    }

    public ArmadaImgViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attrs, StringDecoder.decode(""));

        applyAttributes(context, attrs);
    }

    private final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArmadaImgViewCompat);
        // An unset radius reads as 0, and unset corner flags fall back to true, matching the field
        // defaults.
        cornerRadius = ta.getDimension(ResourceIds.Styleable.ArmadaImgViewCompat_fluytCornerRadius, 0f);
        cornerOnLeftTop = ta.getBoolean(ResourceIds.Styleable.ArmadaImgViewCompat_fluytCornerOnLeftTop, true);
        cornerOnRightTop = ta.getBoolean(ResourceIds.Styleable.ArmadaImgViewCompat_fluytCornerOnRightTop, true);
        cornerOnLeftBottom = ta.getBoolean(ResourceIds.Styleable.ArmadaImgViewCompat_fluytCornerOnLeftBottom, true);
        cornerOnRightBottom = ta.getBoolean(ResourceIds.Styleable.ArmadaImgViewCompat_fluytCornerOnRightBottom, true);
        // Recycling must come last, because the TypedArray goes back to a shared pool and cannot
        // be read afterwards.
        ta.recycle();
    }

    private final CornerImageView obtainImageView(AdProvider engine) {
        CornerImageView imageView = imageDelegate;
        if (imageView == null) {
            imageView = engine.createImageView();
            if (imageView != null) {
                imageDelegate = imageView;
                // The XML corner settings are applied only here, once at creation; later
                // setCorners calls go straight to the inner view and do not update these fields.
                imageDelegate.setCorners(cornerRadius, cornerOnLeftTop, cornerOnRightTop, cornerOnLeftBottom, cornerOnRightBottom);

                ImageView vew = imageView.getView();
                // Only width and height are copied; if this view has no layout params yet, addView
                // gives the child FrameLayout's default match-parent params instead.
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    vew.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
                }
                addView(vew);
            }
        }
        // A null from createImageView leaves imageDelegate unset, so this throws now and the next
        // call tries to create the view again.
        if (imageView == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return imageView;
    }

    public final void setImageBitmapChangeListener(ImageBitmapChangeListener listener, AdProvider engine) {
        Checks.checkParameterNotNull(listener, StringDecoder.decode(""));
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        obtainImageView(engine).setImageBitmapChangeListener(listener);
    }

    public final void setCorners(float radius, AdProvider engine) {
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        // Calls the inner view's single-argument setCorners, so no corner flags are passed with
        // the new radius.
        obtainImageView(engine).setCorners(radius);
    }

    public final void setCorners(float radius,
                                 boolean leftTop,
                                 boolean rightTop,
                                 boolean leftBottom,
                                 boolean rightBottom,
                                 AdProvider engine) {
        Checks.checkParameterNotNull(engine, StringDecoder.decode(""));
        obtainImageView(engine).setCorners(radius, leftTop, rightTop, leftBottom, rightBottom);
    }

}
