/*
 * Block handed to the exit animation by TarotPokerActivity.finish. It performs the real Activity
 * finish, then either tries a doubling ad popup or publishes the end of the turn.
 */
package app.components;

import app.tracking.AdDisplayHelper;
import app.tracking.AdSlots;
import app.tracking.EventBus;
import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import app.tracking.TurnEvent;
import app.tracking.UnaryBlock;
import kotlin.Unit;

final class FinishHandler extends LambdaBase implements ResultBlock {
    final TarotPokerActivity activity;
    
    @Override
    public Object invoke() {
        invokeUnit();
        return Unit.INSTANCE;
    }
    
    public final void invokeUnit() {
        TarotPokerActivity.callSuperFinish(activity);
        // The flag is cleared right after the popup attempt, so a later run takes the else branch.
        // In this branch TURN_FINISH is not published directly; it comes from onTurnFinished
        // through the two callbacks.
        if (TarotPokerActivity.isDoubleAvailable(activity)) {
            AdDisplayHelper.tryPop(AdDisplayHelper.shared, AdSlots.companion.fromId(19), null, (UnaryBlock) new FinishHandler$1(this), null, (ResultBlock) new FinishHandler$2(this), false, 42, null);
            TarotPokerActivity.setDoubleAvailable(activity, false);
        } else {
            EventBus.instance.publish(TurnEvent.TURN_FINISH);
        }
    }

    FinishHandler(TarotPokerActivity activity) {
        super(0);
        this.activity = activity;
    }
}
