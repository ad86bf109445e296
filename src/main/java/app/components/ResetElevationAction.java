/*
 * A per-view step for forEachView that drops each view's elevation to 0 and ignores the index.
 * Guide step 4 uses it to undo ElevateViewAction on the eight versus-header views.
 */
package app.components;

import android.view.View;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class ResetElevationAction extends LambdaBase implements BinaryBlock {
    public static final ResetElevationAction INSTANCE = new ResetElevationAction();

    ResetElevationAction() {
        super(2);
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        this.invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        var1.setElevation(0.0F);
    }
}
