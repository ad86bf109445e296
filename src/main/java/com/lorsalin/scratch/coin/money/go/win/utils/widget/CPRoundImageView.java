/*
 * Clips an image view's drawing to a rounded rectangle whose corner radii come from styled
 * attributes. The constructor reads either one shared radius or four per-corner radii, and onDraw
 * rebuilds a clip path from them on each draw before the image view paints inside it.
 */
package com.lorsalin.scratch.coin.money.go.win.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.tracking.AppIds;

public final class CPRoundImageView extends AppCompatImageView {

    private float radius = 10F;
    private float topLeftRadius = 10F;
    private float topRightRadius = 10F;
    private float bottomRightRadius = 10F;
    private float bottomLeftRadius = 10F;
    private Path roundPath;
    private Paint paint;

    public CPRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppIds.styleable.RoundImgView);
        // 属性下标：0 统一圆角，1 左下，2 左上，3 右下，4 右上
        radius = typedArray.getDimensionPixelSize(0, 0);
        // A nonzero shared radius wins; only when it is 0 (absent or set to 0) are the four corner
        // attributes read, each defaulting to 0, which leaves that corner square.
        if (radius == 0F) {
            topLeftRadius = typedArray.getDimensionPixelSize(2, 0);
            topRightRadius = typedArray.getDimensionPixelSize(4, 0);
            bottomRightRadius = typedArray.getDimensionPixelSize(3, 0);
            bottomLeftRadius = typedArray.getDimensionPixelSize(1, 0);
        } else {
            // The chained assignments give all four corners the shared value, so a 12px radius
            // makes every corner 12px.
            topLeftRadius = radius;
            bottomRightRadius = topLeftRadius;
            bottomLeftRadius = bottomRightRadius;
            topRightRadius = bottomLeftRadius;
        }
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Clipping is skipped unless both sides exceed every radius; for a 100x40 view with a 50px
        // radius the height test fails and the image draws with square corners.
        if (width > topLeftRadius && width > bottomLeftRadius && width > topRightRadius && width > bottomRightRadius && height > topLeftRadius && height > bottomLeftRadius && height > topRightRadius && height > bottomRightRadius) {
            if (roundPath == null) {
                roundPath = new Path();
            } else {
                roundPath.reset();
            }
            // The outline runs clockwise; each corner is a quadratic curve with the corner point
            // as control, approximating a circular arc.
            roundPath.moveTo(topLeftRadius, 0F);
            roundPath.lineTo(width - topRightRadius, 0F);
            roundPath.quadTo(width, 0F, width, topRightRadius);
            roundPath.lineTo(width, height - bottomRightRadius);
            roundPath.quadTo(width, height, width - bottomRightRadius, height);
            roundPath.lineTo(bottomLeftRadius, height);
            roundPath.quadTo(0F, height, 0F, height - bottomLeftRadius);
            roundPath.lineTo(0F, topLeftRadius);
            roundPath.quadTo(0F, 0F, topLeftRadius, 0F);
            canvas.clipPath(roundPath);
        }
        super.onDraw(canvas);
    }

}
