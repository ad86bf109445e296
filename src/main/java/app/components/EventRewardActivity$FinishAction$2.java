/*
 * No-argument callback that always publishes RICH_MAN_ROUND_FINISH. FinishAction passes the shared
 * INSTANCE beside FinishAction$1 when trying the "finish" event popup.
 */
package app.components;

import app.tracking.EventBus;
import app.tracking.AppEvent;
import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;

final class EventRewardActivity$FinishAction$2 extends LambdaBase implements ResultBlock {

    public static final EventRewardActivity$FinishAction$2 INSTANCE = new EventRewardActivity$FinishAction$2();

    EventRewardActivity$FinishAction$2(){super(0);}

    @Override
    public Object invoke() {
        this.invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        EventBus.instance.publishEvent(AppEvent.RICH_MAN_ROUND_FINISH);
    }
}
