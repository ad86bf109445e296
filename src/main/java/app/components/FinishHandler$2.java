/*
 * Parameterless callback passed to the ad popup attempt in FinishHandler. Whenever it is invoked
 * it runs the activity's turn-finished step and returns Unit.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;

final class FinishHandler$2 extends LambdaBase implements ResultBlock {
    final FinishHandler handler;
    
    @Override
    public Object invoke() {
        invokeUnit();
        return Unit.INSTANCE;
    }
    
    public final void invokeUnit() {
        TarotPokerActivity.callTurnFinished(handler.activity);
    }

    FinishHandler$2(FinishHandler handler) {
        super(0);
        this.handler = handler;
    }
}
