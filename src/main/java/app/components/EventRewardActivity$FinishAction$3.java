/*
 * Boolean callback that, when given false, runs the activity's dispatchTurnFinish, which publishes
 * TURN_FINISH and queues a popup. FinishAction creates a new one for each double-reward popup
 * attempt.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

final class EventRewardActivity$FinishAction$3 extends LambdaBase implements UnaryBlock {

    final EventRewardActivity$FinishAction action;

    EventRewardActivity$FinishAction$3(EventRewardActivity$FinishAction action){super(1);this.action=action;}

    @Override
    public Object invoke(Object object) {
        this.invoke(((Boolean)object).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean shown) {
        if (!shown) {
            EventRewardActivity.dispatchTurnFinishFor(action.activity);
        }

    }
}
