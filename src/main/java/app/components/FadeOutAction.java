/*
 * A per-view step for forEachView, built by FightStartFinishAction. Each view fades to alpha 0
 * over 300 ms. A HideAndNotifyRunnable then hides it and, for index 0 only, calls the presenter's
 * onHit(). The outer field lets that runnable reach the activity through
 * FightStartFinishAction.activity.
 */
package app.components;

import android.view.View;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class FadeOutAction extends LambdaBase implements BinaryBlock {
    final FightStartFinishAction outer;

    FadeOutAction(FightStartFinishAction var1) {
        super(2);
        this.outer = var1;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        // The index is passed on unchanged so the end action can tell the first view of the group
        // from the rest.
        var1.animate().alpha(0.0F).withEndAction((Runnable) new HideAndNotifyRunnable(this, var1, var2)).setDuration(300L).start();
    }
}
