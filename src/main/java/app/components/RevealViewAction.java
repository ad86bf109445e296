/*
 * A per-view step for forEachView that makes each view VISIBLE at alpha 1 and ignores the index.
 * showRoundStart applies it to the six header views that animateIntro faded to 0, so they reappear
 * for the next round.
 */
package app.components;

import android.view.View;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class RevealViewAction extends LambdaBase implements BinaryBlock {
    public static final RevealViewAction INSTANCE = new RevealViewAction();

    RevealViewAction() {
        super(2);
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        this.invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        var1.setVisibility(View.VISIBLE);
        var1.setAlpha(1.0F);
    }
}
