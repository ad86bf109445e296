/*
 * The layout edit used by guide step 3. It anchors the view's top edge to the bottom of R.id.iw
 * with an 8 dp margin, clears the other three vertical anchors with -1 (UNSET) and zeroes the
 * bottom margin. With only one vertical anchor left, the view sits directly under R.id.iw.
 */
package app.components;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.Checks;
import app.tracking.DensityUtil2;
import app.tracking.LambdaBase;
import kotlin.Unit;
import app.tracking.UnaryBlock;

final class ConstrainBelowRoundAction extends LambdaBase implements UnaryBlock {
    public static final ConstrainBelowRoundAction INSTANCE = new ConstrainBelowRoundAction();

    ConstrainBelowRoundAction() {
        super(1);
    }

    @Override
    public Object invoke(Object input) {
        invoke((ConstraintLayout.LayoutParams)input);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstraintLayout.LayoutParams var1) {
        Checks.checkParamNotNull(var1, "$receiver");
        var1.topToBottom = com.lorsalin.scratch.coin.money.go.win.R.id.iw;
        var1.topToTop = -1;
        var1.bottomToTop = -1;
        var1.bottomToBottom = -1;
        var1.topMargin = DensityUtil2.instance.dpToPx(8.0F);
        var1.bottomMargin = 0;
    }
}
