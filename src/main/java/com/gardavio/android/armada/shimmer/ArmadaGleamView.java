/*
 * Draws the view's normal content and then, while a ShimmerGradient helper is enabled, fills the
 * whole view with a rounded rectangle using a lazily built Paint. The helper receives that same
 * Paint object at construction and holds the shimmer state: progress, enabled and started. The
 * gradientX accessors and the ShimmerTarget methods only forward to the helper. onSizeChanged
 * calls start on the helper, and draw refreshes the helper's matrix before anything is painted.
 */
package com.gardavio.android.armada.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.tracking.Checks;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.common.core.lib.ResourceIds;
import app.tracking.ShimmerGradient;
import app.tracking.ShimmerTarget;
import app.tracking.StringDecoder;

/**
 * View that draws a rounded overlay with its shimmer paint on top of its content while shimmering is enabled.
 */
public final class ArmadaGleamView extends View implements ShimmerTarget {

    /**
     * Holder for the overlay Paint, built by PaintFactory; getPaint reads it both when the helper
     * is constructed and on each draw.
     */
    private final LazyValue paintLazy;
    private final ShimmerGradient gleamHelper;
    static final PropertyRef[] delegates = {(PropertyRef)Reflection.property(new PropertyReference(Reflection.classOf(ArmadaGleamView.class), StringDecoder.decode(""), StringDecoder.decode("")))};

    public ArmadaGleamView(Context context) {
        super(context);
        // Must be assigned before the helper is built a few lines below, because getPaint reads
        // this final field and would meet null if the order were swapped.
        this.paintLazy = LazyFactory.lazy(PaintFactory.INSTANCE);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        this.gleamHelper = new ShimmerGradient((View)this, this.getPaint());
    }

    public ArmadaGleamView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paintLazy = LazyFactory.lazy(PaintFactory.INSTANCE);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attributeSet, StringDecoder.decode(""));
        this.gleamHelper = new ShimmerGradient((View)this, this.getPaint());
    }

    public ArmadaGleamView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.paintLazy = LazyFactory.lazy(PaintFactory.INSTANCE);
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(attributeSet, StringDecoder.decode(""));
        this.gleamHelper = new ShimmerGradient((View)this, this.getPaint());
    }

    /**
     * Gives the gradientX getter and setter pair, but the value lives in the helper as its
     * progress; this view keeps no field of its own for it.
     */
    public float getGradientX() {
        return this.gleamHelper.getProgress();
    }

    public void setGradientX(float n) {
        this.gleamHelper.setProgress(n);
    }

    @Override
    public void setShimmering(boolean b) {
        this.gleamHelper.setEnabled(b);
    }

    @Override
    public boolean isShimmering() {
        // Returns the helper's started state. This is separate from the enabled flag that
        // setShimmering changes and draw checks.
        return this.gleamHelper.isStarted();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerGradient.Callback2 callback) {
        Checks.checkParameterNotNull(callback, StringDecoder.decode(""));
        this.gleamHelper.setCallback(callback);
    }

    @Override
    protected void onSizeChanged(int n, int n2, int n3, int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        // Runs on every size change, including the first layout from 0×0, so the helper's start is
        // called only once the view has real dimensions.
        this.gleamHelper.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Checks.checkParameterNotNull(canvas, StringDecoder.decode(""));
        // The matrix is updated before any drawing, so the overlay painted after super.draw uses
        // the current progress.
        this.gleamHelper.updateMatrix();
        super.draw(canvas);
        if (this.gleamHelper.isEnabled()) {
            // The corner radius comes from a dimension resource and is used for both the x and y
            // radii. The rectangle spans 0..width by 0..height in the view's own coordinates.
            float dimension = this.getResources().getDimension(ResourceIds.Dimen.ad_corner);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight()), dimension, dimension, this.getPaint());
        }
    }

    private final Paint getPaint() {
        final LazyValue paintLazy = this.paintLazy;
        final PropertyRef propertyRef = ArmadaGleamView.delegates[0];
        return (Paint)paintLazy.getValue();
    }
}
