/*
 * Callback that takes a Boolean and publishes RICH_MAN_ROUND_FINISH on the event bus only when it
 * is false. FinishAction hands the shared INSTANCE to the popup it tries for a "finish" event.
 */
package app.components;

import app.tracking.EventBus;
import app.tracking.AppEvent;
import app.tracking.LambdaBase;
import app.tracking.UnaryBlock;
import kotlin.Unit;

final class EventRewardActivity$FinishAction$1 extends LambdaBase implements UnaryBlock {

    public static final EventRewardActivity$FinishAction$1 INSTANCE = new EventRewardActivity$FinishAction$1();

    EventRewardActivity$FinishAction$1(){super(1);}

    @Override
    public Object invoke(Object object) {
        this.invoke(((Boolean)object).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean shown) {
        if (!shown) {
            EventBus.instance.publishEvent(AppEvent.RICH_MAN_ROUND_FINISH);
        }
    }
}
