/*
 * A per-view step for forEachView that sets VISIBLE and alpha 1 and ignores the index, with the
 * same body as RevealViewAction. FightActivity.showGuide uses it to show the fight mask and the
 * guide view.
 */
package app.components;

import android.view.View;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class ShowViewAction extends LambdaBase implements BinaryBlock {
    public static final ShowViewAction INSTANCE = new ShowViewAction();

    ShowViewAction() {
        super(2);
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        var1.setVisibility(View.VISIBLE);
        var1.setAlpha(1.0F);
    }
}
