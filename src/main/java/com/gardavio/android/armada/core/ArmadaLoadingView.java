/*
 * A grey placeholder ImageView that pulses its alpha while it has no drawable. The animation flag,
 * a new drawable, attach and detach all go through updatePulse. updatePulse keeps a single
 * infinite, reversing alpha animator only while animation is wanted, no drawable is set and the
 * view is attached. Otherwise it stops the animator and restores full opacity.
 */
package com.gardavio.android.armada.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Placeholder image behind an ad's media: a grey surface that, when animation is on, pulses
 * until an image is set into it (the ad's main image, loaded by ImageRequestManager).
 */
public class ArmadaLoadingView extends ImageView {
    public static final Companion Companion = new Companion();

    private static final int PLACEHOLDER_COLOR = Color.parseColor("#FFE8E8E8");
    /**
     * One fade from alpha 1 to 0.4; with REVERSE the fade back takes as long, so a full pulse
     * lasts 1800 ms.
     */
    private static final long PULSE_MS = 900L;

    private boolean needAnimation;
    private ObjectAnimator pulse;

    public static final class Companion {
        private Companion() {
        }
    }

    public ArmadaLoadingView(Context context) {
        super(context);
        setBackground(new ColorDrawable(PLACEHOLDER_COLOR));
    }

    public final void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
        updatePulse();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // super runs first so updatePulse sees the new drawable; setting null brings the pulse
        // back when animation is on.
        super.setImageDrawable(drawable);
        updatePulse();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so the infinite animator does not keep running for a view that
        // is off the window.
        stopPulse();
        super.onDetachedFromWindow();
    }

    private void updatePulse() {
        boolean loading = getDrawable() == null;
        if (needAnimation && loading && isAttachedToWindow()) {
            // The null check keeps repeated calls from stacking several animators on the same
            // view.
            if (pulse == null) {
                pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
                pulse.setDuration(PULSE_MS);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.start();
            }
        } else {
            stopPulse();
        }
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Alpha is reset even when no animator existed, because cancel leaves the view at whatever
        // alpha the pulse had reached.
        setAlpha(1f);
    }
}
