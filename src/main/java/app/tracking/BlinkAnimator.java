/*
 * Repeats a view animation loaded from R.anim.x with a one-second pause between plays until
 * stopped. start sets the running flag and plays the animation. The end listener attached in the
 * constructor posts a delayed restart on a main-looper Handler, and the restart only happens if
 * the flag is still set and the view is still attached. stop clears the flag and the view's
 * animation, so a restart that is already posted finds the flag false and does nothing.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorsalin.scratch.coin.money.go.win.R;

public final class BlinkAnimator {
    private final Animation animation;
    private final Handler handler;
    private boolean running;
    private final View view;

    /**
     * Static accessors that let the anonymous listener and runnable read the handler and the
     * running flag.
     */
    public static final Handler getHandler(BlinkAnimator blinkAnimator) {
        return blinkAnimator.handler;
    }

    public static final boolean isRunning(BlinkAnimator blinkAnimator) {
        return blinkAnimator.running;
    }

    public BlinkAnimator(Context context, View view) {
        Checks.checkParam(context, "context");
        this.view = view;
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.x);
        this.animation = loadAnimation;
        // Bound to the main looper so delayed restarts run on the UI thread, where view animations
        // are started.
        this.handler = new Handler(Looper.getMainLooper());
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                getHandler(BlinkAnimator.this).postDelayed(new Runnable() {
                    @Override public final void run() {
                        if (BlinkAnimator.isRunning(BlinkAnimator.this)) {
                            View view = BlinkAnimator.this.getView();
                            // A view that has been detached in the meantime is skipped and no
                            // further restart is posted, so the loop ends until start is called
                            // again.
                            if (view != null && view.isAttachedToWindow()) {
                                BlinkAnimator.this.getView().startAnimation(anim);
                            }
                        }
                    }
                }, 1000);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }

            @Override public void onAnimationStart(Animation animation) {
            }
        });
    }

    public final View getView() {
        return this.view;
    }

    public final void start() {
        this.running = true;
        View view = this.view;
        if (view != null) {
            view.startAnimation(this.animation);
        }
    }

    public final void stop() {
        this.running = false;
        View view = this.view;
        if (view != null) {
            view.clearAnimation();
        }
    }
}
