/*
 * The layout edit for guide step 2. Top and bottom are tied to the parent (0 is ConstraintLayout's
 * PARENT_ID), the two cross-anchors are cleared with -1, and both margins are zeroed. The view is
 * then placed between the parent's top and bottom edges.
 */
package app.components;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.Checks;
import app.tracking.LambdaBase;
import kotlin.Unit;
import app.tracking.UnaryBlock;

final class ResetConstraintsAction extends LambdaBase implements UnaryBlock {
    public static final ResetConstraintsAction INSTANCE = new ResetConstraintsAction();

    ResetConstraintsAction() {
        super(1);
    }

    @Override
    public Object invoke(Object input) {
        invoke((ConstraintLayout.LayoutParams)input);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstraintLayout.LayoutParams var1) {
        Checks.checkParamNotNull(var1, "$receiver");
        var1.topToBottom = -1;
        var1.topToTop = 0;
        var1.bottomToTop = -1;
        var1.bottomToBottom = 0;
        var1.topMargin = 0;
        var1.bottomMargin = 0;
    }


}
