/*
 * Draws its image clipped to a rounded rectangle that covers the left fraction of the view's width
 * given by progress, which makes it a progress fill. setRound and setProgress each store a value
 * and invalidate, and onDraw rebuilds the clip from both values.
 */
package com.lorsalin.scratch.coin.money.go.win.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.tracking.ConstructorMarker;
import app.tracking.Checks;

public final class RoundClipIV extends AppCompatImageView {
    private Path clipPath = new Path();
    private Paint paint = new Paint(1);
    private float round;
    private float progress;
    private RectF clipRect = new RectF();

    public final float getRound() {
        return this.round;
    }

    public final void setRound(float round) {
        this.round = round;
        this.invalidate();
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float progress) {
        // Values above 1 are capped, so the clip never grows past the view's width.
        this.progress = Math.min(1.0F, progress);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip the drawing to a rounded rect whose width follows the progress.
        this.clipRect.set(0.0F, 0.0F, this.progress * (float)this.getWidth(), (float)this.getHeight());
        // The path is reused across draws, so it is reset first; otherwise earlier rectangles
        // would stay in the clip. For example, width 200 and progress 0.35 give a clip 70 wide.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.clipRect, this.round, this.round, Path.Direction.CW);
        if (canvas != null) {
            canvas.clipPath(this.clipPath);
        }

        // Drawing after clipping limits the image to the rounded region.
        super.onDraw(canvas);
    }

    // Falls back to default values for the arguments flagged in the mask.
    public RoundClipIV(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RoundClipIV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
    }

    public RoundClipIV(Context context) {
        this(context, (AttributeSet)null, 0, 6, (ConstructorMarker)null);
    }

    public RoundClipIV(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (ConstructorMarker)null);
    }
}
