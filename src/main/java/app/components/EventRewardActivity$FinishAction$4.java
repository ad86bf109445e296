/*
 * No-argument callback that always runs the activity's dispatchTurnFinish; FinishAction passes it
 * beside FinishAction$3 when trying the double-reward popup.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;

final class EventRewardActivity$FinishAction$4 extends LambdaBase implements ResultBlock {

    final EventRewardActivity$FinishAction action;

    EventRewardActivity$FinishAction$4(EventRewardActivity$FinishAction action){super(0);this.action=action;}

    @Override
    public Object invoke() {
        this.invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        EventRewardActivity.dispatchTurnFinishFor(action.activity);
    }
}
