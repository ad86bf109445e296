/*
 * A per-view fade used by FightActivity.animateIntro. Each view animates to alpha 0 with the
 * duration and interpolator fixed at construction; showWin and showLose pass 500 ms and an
 * AccelerateDecelerateInterpolator. No end action is set, so faded views stay VISIBLE at alpha 0
 * until RevealViewAction restores them in showRoundStart.
 */
package app.components;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class FadeOutWithDurationAction extends LambdaBase implements BinaryBlock {
    final long duration;
    final AccelerateDecelerateInterpolator interpolator;

    FadeOutWithDurationAction(long duration, AccelerateDecelerateInterpolator interpolator) {
        super(2);
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        this.invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        // The index is ignored, so every view in the group starts the same fade at the same
        // moment.
        var1.animate().alpha(0.0F).setDuration(duration).setInterpolator((TimeInterpolator) interpolator).start();
    }
}
