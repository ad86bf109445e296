/*
 * Runs a shimmer sweep on a view that is also a ShimmerTarget by animating a float property from 0
 * to the view's width with an ObjectAnimator. Duration and repeat count are set beforehand with
 * the chained setters and are read when the animator is built, so changing them later does not
 * alter a running sweep. start() does nothing while an animation runs. If the target is not yet
 * set up, start() registers the build step as a callback instead of running it. The end listener
 * clears the stored animator, so isRunning() and cancel() act on the latest one only.
 */
package app.tracking;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public final class ShimmerAnimator {
    public static final Companion Companion = new Companion(null);
    /**
     * One sweep lasts 1000 ms unless setDuration is called before start().
     */
    private static final long defaultDuration = 1000L;
    private ObjectAnimator animator;
    private long duration = defaultDuration;
    /**
     * -1 is ValueAnimator.INFINITE, so by default the sweep repeats until cancel() is called.
     */
    private int repeatCount = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static so the anonymous runnable and listener can set or clear the field on the owning
     * instance.
     */
    public static final void setAnimator(ShimmerAnimator shimmerAnimator, ObjectAnimator animator) {
        shimmerAnimator.animator = animator;
    }

    public final boolean isRunning() {
        android.animation.ObjectAnimator animator = this.animator;
        return animator != null && animator.isRunning();
    }

    public final ShimmerAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public final ShimmerAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public final void cancel() {
        android.animation.ObjectAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
    }

    public final <V extends View & ShimmerTarget> void start(final V shimmerView) {
        Checks.requireNonNullArg(shimmerView, StringDecoder.decode(""));
        // A second start() while animating is ignored rather than stacking another animator.
        if (this.isRunning()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                shimmerView.setShimmering(true);
                // The width is read when the runnable runs. For a deferred start, that is the
                // width once the target reports it is set up, not the width at the call.
                float width = shimmerView.getWidth();
                ShimmerAnimator owner = ShimmerAnimator.this;
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(shimmerView, StringDecoder.decode(""), new float[]{0.0F, width});
                Checks.requireNonNullValue(objectAnimator, StringDecoder.decode(""));
                objectAnimator.setRepeatCount(owner.repeatCount);
                objectAnimator.setDuration(owner.duration);
                objectAnimator.setStartDelay(0L);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Checks.requireNonNullArg(animation, StringDecoder.decode(""));
                        shimmerView.setShimmering(false);
                        // postInvalidateOnAnimation exists only from API 16, so older versions
                        // fall back to postInvalidate.
                        if (Build.VERSION.SDK_INT < 16) {
                            shimmerView.postInvalidate();
                        } else {
                            shimmerView.postInvalidateOnAnimation();
                        }
                        // Clearing the field makes isRunning() false, which lets a later start()
                        // build a new animator.
                        setAnimator(ShimmerAnimator.this, null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Checks.requireNonNullArg(animation, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        Checks.requireNonNullArg(animation, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Checks.requireNonNullArg(animation, StringDecoder.decode(""));
                    }
                });
                objectAnimator.start();
                setAnimator(owner, objectAnimator);
            }
        };
        ShimmerTarget target = shimmerView;
        // Defer the animation until the view's gradient has been set up.
        if (!target.isSetUp()) {
            target.setAnimationSetupCallback(new RunnableCallback(runnable));
        } else {
            // The target is already set up, so the animator is built and started now, on the
            // calling thread.
            runnable.run();
        }
    }
}
