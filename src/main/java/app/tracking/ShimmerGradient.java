/*
 * Builds a diagonal three-stop gradient (edge, center, edge) into the given Paint's shader and
 * slides it by progress. start() rebuilds the shader from the view's current height and notifies
 * the registered Callback2 on its first call only. setProgress stores the value and invalidates
 * the view. When enabled, updateMatrix translates the shader by twice the progress and re-attaches
 * it if the paint lost it; when disabled, it strips the shader from the paint.
 */
package app.tracking;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public final class ShimmerGradient {
    public static final Companion Companion = new Companion(null);
    private static int centerColor = -1996488705;
    private static int edgeColor = 301989887;
    /**
     * Called once, from the first start(). A callback set after that point is not invoked by
     * start().
     */
    private Callback2 callback;
    private final Paint paint;
    private final View view;
    private float progress;
    private final Matrix matrix;
    private LinearGradient shader;
    private boolean started;
    private boolean enabled;

    public interface Callback2 {
        void onReady(View view);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }


    public ShimmerGradient(View view, Paint paint) {
        Checks.requireNonNullArg(view, StringDecoder.decode(""));
        Checks.requireNonNullArg(paint, StringDecoder.decode(""));
        this.view = view;
        this.paint = paint;
        this.matrix = new Matrix();
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float value) {
        this.progress = value;
        this.view.invalidate();
    }


    public final boolean isEnabled() {
        return this.enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isStarted() {
        return this.started;
    }

    public final void setCallback(Callback2 callback2) {
        Checks.requireNonNullArg(callback2, StringDecoder.decode(""));
        this.callback = callback2;
    }

    private final void updateShader() {
        // The gradient runs from (-h, 0) to (0, h) with CLAMP, so outside that band the edge color
        // is used. For h = 100 the center color falls at (-50, 50), halfway along the line.
        this.shader = new LinearGradient(-this.view.getHeight(), 0.0f, 0.0f, (float) this.view.getHeight(), new int[]{edgeColor, centerColor, edgeColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.paint.setShader(this.shader);
    }

    public final void start() {
        this.updateShader();
        // The started flag keeps the callback to one call even when start() is called again.
        if (!this.started) {
            this.started = true;
            Callback2 callback2 = this.callback;
            if (callback2 != null) {
                callback2.onReady(this.view);
            }
        }
    }

    public final void updateMatrix() {
        if (this.enabled) {
            if (this.paint.getShader() == null) {
                this.paint.setShader(this.shader);
            }
            // Shifts the gradient right by twice the progress, so a progress of 50 moves it 100
            // px.
            this.matrix.setTranslate(2.0f * this.progress, 0.0f);
            LinearGradient linearGradient = this.shader;
            // Before start() the shader is still null, so only the matrix is updated.
            if (linearGradient != null) {
                linearGradient.setLocalMatrix(this.matrix);
            }
        } else {
            this.paint.setShader(null);
        }
    }
}
