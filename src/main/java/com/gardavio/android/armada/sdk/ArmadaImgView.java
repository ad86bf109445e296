/*
 * Shows a bitmap with optional rounded corners and draws an animated row of coloured dots until
 * the first bitmap is set. Corner settings come from XML attributes or setCorners. setImageBitmap
 * clips the incoming bitmap to those settings, picks the scale type, stores the result and
 * notifies the registered listener. While loading is true, onDraw paints the dots and calls
 * invalidate, so it keeps redrawing the animation. Rounding happens once, when a bitmap is set, so
 * corner changes only affect bitmaps set afterwards.
 */
package com.gardavio.android.armada.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.tracking.ConstructorMarker;
import app.tracking.Checks;
import app.tracking.CornerImageView;
import app.tracking.ImageBitmapChangeListener;
import app.tracking.R;
import app.tracking.StringDecoder;

public final class ArmadaImgView extends ImageView implements CornerImageView {

    // Loading...
    private static final int[] dotColors = new int[]{
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode("")),
            Color.parseColor(StringDecoder.decode(""))
    };
    /**
     * One full animation cycle in milliseconds. timeScope in onDraw grows by 1 every 2000 ms,
     * which advances each dot's sine phase by 2π.
     */
    private static long animationDuration = 2000L;
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
    public static final Companion companion = new Companion(null);

    public ArmadaImgView(Context context) {
        super(context);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
    }

    public ArmadaImgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(attributeSet, StringDecoder.decode(""));
        initAttributes(context, attributeSet);
    }

    public ArmadaImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(attrs, StringDecoder.decode(""));
        initAttributes(context, attrs);
    }

    @Override
    public ImageView getView() {
        return this;
    }

    /**
     * Radius defaults to 0, which means no rounding, and each corner flag defaults to true. The
     * TypedArray must be recycled after it is read.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ArmadaImgView);
        cornerRadius = a.getDimension(R.styleable.ArmadaImgView_fluytCornerRadius, 0);
        cornerOnLeftTop = a.getBoolean(R.styleable.ArmadaImgView_fluytCornerOnLeftTop, true);
        cornerOnRightTop = a.getBoolean(R.styleable.ArmadaImgView_fluytCornerOnRightTop, true);
        cornerOnLeftBottom = a.getBoolean(R.styleable.ArmadaImgView_fluytCornerOnLeftBottom, true);
        cornerOnRightBottom = a.getBoolean(R.styleable.ArmadaImgView_fluytCornerOnRightBottom, true);
        a.recycle();
    }

    private ImageBitmapChangeListener imageBitmapChangeListener;
    private float cornerRadius;
    private boolean cornerOnLeftTop = true;
    private boolean cornerOnRightTop = true;
    private boolean cornerOnLeftBottom = true;
    private boolean cornerOnRightBottom = true;
    private Bitmap imageBitmap;
    private ScaleType finalScaleType = ScaleType.FIT_XY;
    /**
     * Stays true until the first setImageBitmap call, even a call with null. While it is true,
     * onDraw paints the loading dots.
     */
    private boolean loading = true;

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Cleared before the recycled check, so even a rejected recycled bitmap ends the loading
        // animation.
        loading = false;
        // A recycled bitmap can't be drawn, so it is ignored and the previous image stays in
        // place.
        if (bm != null && bm.isRecycled()) {
            return;
        }
        if (bm != null && bm.getHeight() > 0 && bm.getWidth() > 0
                && (cornerRadius > 0)) {
            // 处理四个角的弧度
            Bitmap roundedBitmap = null;
            int width = bm.getWidth();
            int height = bm.getHeight();
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            try {
                // ARGB_4444 uses half the memory of ARGB_8888, at lower colour depth. This bitmap
                // becomes the mask, and the source bitmap is drawn into it.
                roundedBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_4444);
                if (roundedBitmap == null) {
                } else {
                    Canvas canvas = new Canvas(roundedBitmap);

                    final RectF rectF = new RectF(0, 0, width, height);
                    final float roundPx = cornerRadius;

                    // Paints an opaque rounded rectangle as the mask. The squares below fill
                    // corners back in where rounding is switched off.
                    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                    // 左上角
                    if (!cornerOnLeftTop) {
                        // A radius-sized square over a corner undoes the rounding there. For
                        // example, radius 20 fills (0,0) to (20,20).
                        canvas.drawRect(new Rect(0, 0, (int) cornerRadius, (int) cornerRadius), paint);
                    }
                    // 右上角
                    if (!cornerOnRightTop) {
                        canvas.drawRect(new Rect((int) (width - cornerRadius), 0, width, (int) cornerRadius), paint);
                    }
                    // 左下角
                    if (!cornerOnLeftBottom) {
                        canvas.drawRect(new Rect(0, (int) (height - cornerRadius), (int) cornerRadius, height), paint);
                    }
                    // 右下角
                    if (!cornerOnRightBottom) {
                        canvas.drawRect(new Rect((int) (width - cornerRadius),
                                (int) (height - cornerRadius), width, height), paint);
                    }
                    // SRC_IN keeps the bitmap's pixels only where the mask is opaque, so the
                    // cut-off corners become transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bm, 0, 0, paint);


                    bm = roundedBitmap;
                }
            } catch (OutOfMemoryError e) {
                // 用原始的Bitmap, 不做圆角,
                // Err就Err了吧...
            } catch (RuntimeException e) {
                // As in the out-of-memory case, bm still refers to the unrounded input, and that
                // bitmap is displayed.
                e.printStackTrace();
            }
        }
        // A taller-than-wide bitmap switches finalScaleType to CENTER_INSIDE (for example,
        // 100x300). The field keeps that value, so later wide bitmaps also use CENTER_INSIDE until
        // setFinalScaleType changes it.
        if (bm != null && bm.getHeight() > 0 && bm.getWidth() > 0
                && bm.getHeight() > bm.getWidth()) {
            finalScaleType = ScaleType.CENTER_INSIDE;
        }

        super.setScaleType(finalScaleType);
        super.setImageBitmap(bm);
        imageBitmap = bm;
        if (imageBitmapChangeListener != null) {
            // Fires after imageBitmap is stored, so getImageBitmap inside the callback returns the
            // new, possibly rounded, bitmap.
            imageBitmapChangeListener.onBitmapChanged();
        }
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    @Override
    public void setImageBitmapChangeListener(ImageBitmapChangeListener listener) {
        Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        this.imageBitmapChangeListener = listener;
    }

    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private long startTime;

    @Override
    protected void onDraw(Canvas canvas) {
        Checks.checkParameterIsNotNull(canvas, StringDecoder.decode(""));
        // Any exception from the superclass draw is ignored, so the loading overlay below is still
        // painted.
        try {
            super.onDraw(canvas);
        } catch (Exception ignored) {
        }

        if (loading && getVisibility() == View.VISIBLE) {
            // 'Loading...'
            float width = getMeasuredWidth();
            float height = getMeasuredHeight();
            paint.setColor(Color.WHITE);
            bounds.set(0, 0, width, height);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            // Width is split into three units per dot plus three. With 4 colours and width 300,
            // drawRadius = 300/15 = 20, and the dots sit at x = 60, 120, 180 and 240.
            float drawRadius = width / (dotColors.length * 3 + 3);
            // Set on the first loading frame, so the phase starts at zero from the moment the dots
            // first appear.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }

            float timeScope = (float) (System.currentTimeMillis() - startTime) / animationDuration;

            for (int i = 0, len = dotColors.length; i < len; i++) {
                paint.setColor(dotColors[i]);
                // Each dot's radius is |r·sin(i·π/4 + 2π·t)|, so it pulses between 0 and r, and
                // neighbouring dots are π/4 apart in phase. At t = 0, dot 0 has radius 0 and dot 2
                // has radius r.
                canvas.drawCircle((i + 1) * 3 * drawRadius, height / 2, (float) Math.abs(drawRadius * Math.sin(i * Math.PI / 4 + timeScope * 2 * Math.PI)), paint);
            }
            // 保持动画
            invalidate();
        }
    }

    /**
     * Only stores the radius and triggers no redraw, so it applies from the next setImageBitmap
     * call.
     */
    @Override
    public void setCorners(float radius) {
        cornerRadius = radius;
    }

    @Override
    public void setCorners(float radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        cornerRadius = radius;
        cornerOnLeftTop = leftTop;
        cornerOnRightTop = rightTop;
        cornerOnLeftBottom = leftBottom;
        cornerOnRightBottom = rightBottom;
    }

    /**
     * Takes effect on the next setImageBitmap call, where a taller-than-wide bitmap still
     * overrides it with CENTER_INSIDE.
     */
    public final void setFinalScaleType(ScaleType finalScaleType) {
        Checks.checkParameterIsNotNull(finalScaleType, StringDecoder.decode(""));
        this.finalScaleType = finalScaleType;
    }
}
