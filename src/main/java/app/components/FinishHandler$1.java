/*
 * Callback passed to the ad popup attempt in FinishHandler. It takes a boolean and, only when that
 * value is false, runs the activity's turn-finished step, then returns Unit.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

final class FinishHandler$1 extends LambdaBase implements UnaryBlock {
    final FinishHandler handler;
    
    @Override
    public Object invoke(Object p1) {
        invoke(((Boolean)p1).booleanValue());
        return Unit.INSTANCE;
    }
    
    public final void invoke(boolean shown) {
        if (!shown) {
            TarotPokerActivity.callTurnFinished(handler.activity);
        }
    }

    FinishHandler$1(FinishHandler handler) {
        super(1);
        this.handler = handler;
    }
}
