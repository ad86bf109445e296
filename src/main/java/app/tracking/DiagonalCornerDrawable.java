package app.tracking;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

/**
 * DiagonalCornerDrawable.java
 * Custom drawable with diagonal corner triangles.
 *
 * Features:
 * - Scalable vector drawing using Android Canvas/Paint API
 * - Red triangle in top-left, black triangle in bottom-right
 * - Coordinates scaled from a 540x894 reference size to the bounds
 * - No opacity (fully opaque)
 */
public final class DiagonalCornerDrawable extends Drawable {
    private final Paint paint = new Paint();

    public DiagonalCornerDrawable() {
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, StringDecoder.decode(""));
        int width = getBounds().width();
        int height = getBounds().height();

        // Background: light grey fill (FFF9F9F9)
        canvas.drawColor(-394759);

        // Red diagonal corner (top-left)
        Path whitePath = new Path();
        whitePath.moveTo(0.0f, 0.0f);
        whitePath.lineTo((width / 540.0f) * 282.0f, 0.0f);
        whitePath.lineTo(0.0f, 282.0f * (height / 894.0f));
        whitePath.close();

        this.paint.setColor(-1957073);
        canvas.drawPath(whitePath, this.paint);

        // Black diagonal corner (bottom-right)
        Path blackPath = new Path();
        blackPath.moveTo(width, height);
        blackPath.lineTo(width, (height / 894.0f) * 598.0f);
        blackPath.lineTo((width / 540.0f) * 242.0f, height);

        this.paint.setColor(-16777216);
        canvas.drawPath(blackPath, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        // Alpha changes are ignored
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        // No color filter applied
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return -1;
    }
}
