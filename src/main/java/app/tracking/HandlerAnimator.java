/*
 * Runs a time-based animation by posting a runnable to the main thread every 10 ms. start records
 * the start time and schedules the first frame. Each frame turns elapsed time into a fraction,
 * passes it through the interpolator and notifies the update listener, which reads the result
 * through getAnimatedFraction or getAnimatedValue. The run ends once the duration has passed.
 * cancel stops it by clearing the running flag and removing the pending frame, and every instance
 * shares one main-thread handler.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimator extends AnimatorCompat.Animator2 {
    private final int[] intValues = new int[2];
    private final float[] floatValues = new float[2];
    /**
     * Static and bound to the main looper, so frames and listener calls for every instance run on
     * the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private AnimatorListener listener;
    private UpdateListener updateListener;
    private float animatedFraction;
    private long startTime;
    private boolean running;
    private Interpolator interpolator;
    private int duration = 200;

    @Override
    public void start() {
        // A second start while running is ignored, so the start time is not reset and no second
        // frame chain begins.
        if (running) {
            return;
        }

        // The default is applied only when none was set; if null is set after start, frames use
        // the raw fraction.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (listener != null) {
            listener.onAnimationStart();
        }
        handler.postDelayed(frameRunnable, 10);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setListener(AnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void setIntValues(int start, int end) {
        intValues[0] = start;
        intValues[1] = end;
    }

    @Override
    public int getAnimatedValue() {
        // Uses the interpolated fraction, not the raw time fraction.
        return IntEvaluator.evaluate(intValues[0], intValues[1], getAnimatedFraction());
    }

    @Override
    public void setFloatValues(float start, float end) {
        floatValues[0] = start;
        floatValues[1] = end;        
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void cancel() {
        // Clearing the flag, not just removing the callback, matters when cancel is called from
        // the update listener, because onFrame checks the flag before it reposts. The cancel
        // callback fires even if nothing was running.
        running = false;
        handler.removeCallbacks(frameRunnable);
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }

    @Override
    public float getAnimatedFraction() {
        return animatedFraction;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    private void onFrame() {
        if (running) {
            // Elapsed over duration: 100 ms of 200 gives 0.5. This is clamped to 1.0, so a late last
            // tick, for example at 210 ms, still gives 1.0.
            long now = SystemClock.uptimeMillis();
            float currentFraction = Math.min(1f, (float) (now - startTime) / duration);
            // With the default accelerate-decelerate interpolator, a raw 0.5 stays 0.5 and 0.25
            // becomes about 0.15, which slows the ends.
            animatedFraction = interpolator != null ? interpolator.getInterpolation(currentFraction) : currentFraction;
            if (updateListener != null) {
                updateListener.onAnimationUpdate();
            }
            // The update listener has already run, so it sees the final fraction before
            // onAnimationEnd.
            if (now >= startTime + duration) {
                running = false;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }
        // keep ticking every 10 ms until the animation ends or is cancelled
        if (running) {
            handler.postDelayed(frameRunnable, 10);
        }
    }
}
