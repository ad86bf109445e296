/*
 * A shared, stateless layout-parameter edit for a ConstraintLayout child. It clears both top
 * anchors and the bottom-to-bottom anchor (-1 is ConstraintLayout's UNSET) and anchors the bottom
 * edge to the top of R.id.ez. It zeroes the top margin and sets a 32 dp bottom margin.
 * FightActivity.showGuide applies it to the guide view through
 * ViewAnimUtils.updateConstraintParams when the guide first appears.
 */
package app.components;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.Checks;
import app.tracking.DensityUtil2;
import app.tracking.LambdaBase;
import kotlin.Unit;
import app.tracking.UnaryBlock;

final class ConstrainAboveBottomAction extends LambdaBase implements UnaryBlock {
    public static final ConstrainAboveBottomAction INSTANCE = new ConstrainAboveBottomAction();

    ConstrainAboveBottomAction() {
        super(1);
    }

    /**
     * This is the untyped entry point. The argument must be ConstraintLayout.LayoutParams, or the
     * cast throws ClassCastException.
     */
    @Override
    public Object invoke(Object arg0) {
        this.invoke((ConstraintLayout.LayoutParams) arg0);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstraintLayout.LayoutParams var1) {
        Checks.checkParamNotNull(var1, "$receiver");
        var1.topToBottom = -1;
        var1.topToTop = -1;
        var1.bottomToTop = com.lorsalin.scratch.coin.money.go.win.R.id.ez;
        var1.bottomToBottom = -1;
        var1.topMargin = 0;
        var1.bottomMargin = DensityUtil2.instance.dpToPx(32.0F);
    }
}
