/*
 * A per-view step for ViewAnimUtils.forEachView that lifts each view to elevation 10 and ignores
 * the index argument. Guide step 3 applies it to the eight versus-header views.
 */
package app.components;

import android.view.View;

import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;

final class ElevateViewAction extends LambdaBase implements BinaryBlock {
    public static final ElevateViewAction INSTANCE = new ElevateViewAction();

    ElevateViewAction() {
        super(2);
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        invoke((View) arg0, ((Number) arg1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View var1, int var2) {
        Checks.checkParamNotNull(var1, "view");
        // setElevation exists only from API 21, so showGuide runs this step only behind its
        // SDK_INT >= 21 check.
        var1.setElevation(10.0F);
    }
}
