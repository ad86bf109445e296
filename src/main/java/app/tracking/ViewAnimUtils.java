/*
 * View helpers for activities: iterate a view array, play enter and exit animations from anim
 * resources, and edit ConstraintLayout params in place. Completion callbacks are posted on the
 * view with postDelayed for the animation's duration rather than attached as an AnimationListener.
 * They are skipped if the activity is finishing or destroyed by then. A null view gets no
 * animation and no callback.
 */
package app.tracking;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;
import kotlin.Unit;

public final class ViewAnimUtils {
    /**
     * Null entries are skipped but still advance the index, so the action gets each view's
     * position in the original array; for example, [a, null, b] calls action(a, 0) and action(b,
     * 2).
     */
    public static final void forEachView(Activity activity, View[] views,
                                         BinaryBlock<? super View, ? super Integer, Unit> action) {
        Checks.checkNotNullParameter(activity, "$this$forAllViews");
        Checks.checkNotNullParameter(views, "views");
        Checks.checkNotNullParameter(action, "action");
        int length = views.length;
        for (int i = 0; i < length; i++) {
            View view = views[i];
            if (view == null) {
            } else {
                action.invoke(view, i);
            }
        }
    }

    /**
     * Default-argument entry: mask bit 2 replaces onComplete with null, and the marker is ignored.
     */
    public static void playEnterAnim(Activity activity, View view, ResultBlock onComplete, int mask, Object marker) {
        playEnterAnim$default(activity, view, onComplete, mask, marker);
    }

    public  static void playEnterAnim$default(Activity activity, View view, ResultBlock onComplete, int mask, Object marker) {
        playEnterAnim(activity, view, (mask & 2) != 0 ? (ResultBlock)null : onComplete);
    }

    /**
     * onComplete may be null here; the animation is attached to the view and started.
     */
    public static final void playEnterAnim(Activity activity, View view, ResultBlock<Unit> onComplete) {
        Checks.checkNotNullParameter(activity, "$this$enterAnim");
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.v);
        if (view != null) {
            view.setAnimation(animation);
        }
        if (view != null) {
            view.startAnimation(animation);

        }
        // The callback fires after getDuration() milliseconds, so changing the duration in the
        // anim resource moves the callback with it. The result of onComplete is ignored.
        if (view != null) {
            Runnable action=
                new Runnable() {
                    public final void run() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            ResultBlock<Unit> onComplete1 = onComplete;
                            if (onComplete1 != null) {
                                Unit result = onComplete1.invoke();
                            }
                        }
                    }
                };


            Checks.checkNotNullExpressionValue(animation, "enterAnim");
             view.postDelayed(action, animation.getDuration());
        }
    }

    /**
     * Unlike playEnterAnim, onComplete is required here, but with a null view it is never invoked.
     */
    public static final void playExitAnim(Activity activity, View view, ResultBlock<Unit> onComplete) {
        Checks.checkNotNullParameter(activity, "$this$exitAnim");
        Checks.checkNotNullParameter(onComplete, "cbOnAnimComplete");
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.w);
        if (view != null) {
            view.setAnimation(animation);
        }
        if (view != null) {
            view.startAnimation(animation);
        }
        if (view != null) {
            Runnable action =
                    new Runnable() {
                        public final void run() {
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // Set before the callback runs.
                            view.setVisibility(View.GONE);
                            onComplete.invoke();
                            // Called right after the callback, so that if the callback started or
                            // finished an activity, the system transition is replaced with none.
                            activity.overridePendingTransition(0, 0);
                        }
                    };

            Checks.checkNotNullExpressionValue(animation, "exitAnim");
            view.postDelayed(action, animation.getDuration());
        }
    }

    /**
     * Acts only when the view's params are ConstraintLayout.LayoutParams; otherwise block is never
     * called. Setting the same object back through setLayoutParams makes the view pick up the
     * edits.
     */
    public static final void updateConstraintParams(View view, UnaryBlock<? super ConstraintLayout.LayoutParams, Unit> block) {
        Checks.checkNotNullParameter(view, "$this$updateConstraintLP");
        Checks.checkNotNullParameter(block, "block");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ConstraintLayout.LayoutParams)) {
            params = null;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
        if (layoutParams != null) {
            block.invoke(layoutParams);
            view.setLayoutParams(layoutParams);
        }
    }
}
