/*
 * Runs after the exit animation started by EventRewardActivity.finish(), first finishing the
 * activity for real and then deciding what follows the reward screen. A "finish" event tries the
 * popup for the configured reward id and ends the round. A screen flagged for the double reward
 * tries another configured popup and ends the turn. A screen flagged for a rating prompt shows the
 * rating dialog, and anything else publishes TURN_FINISH at once; the branches are exclusive and
 * tried in that order.
 */
package app.components;

import app.tracking.AdDisplayHelper;
import app.tracking.EventBus;
import app.tracking.LambdaBase;
import app.tracking.RatingDialogHelper;
import app.tracking.ResultBlock;
import app.tracking.RoundState;
import app.tracking.SpinRewardStore;
import app.tracking.TextMatcher;
import app.tracking.TurnEvent;
import app.tracking.AdSlots;
import kotlin.Unit;

final class EventRewardActivity$FinishAction extends LambdaBase implements ResultBlock {

    final EventRewardActivity activity;

    EventRewardActivity$FinishAction(EventRewardActivity activity){super(0);this.activity=activity;}

    @Override
    public Object invoke() {
        this.invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        // superFinish bypasses the activity's own finish() override, whose exiting guard is
        // already set at this point and would make the call do nothing.
        EventRewardActivity.finishSuper(activity);
        if (TextMatcher.equalsText(EventRewardActivity.getEventName(activity), "finish")) {
            AdDisplayHelper helper = AdDisplayHelper.shared;
            Integer popupId = Integer.valueOf(EventRewardActivity.getRewardId(activity));
            EventRewardActivity$FinishAction$1 onResult = EventRewardActivity$FinishAction$1.INSTANCE;
            EventRewardActivity$FinishAction$2 onSkip = EventRewardActivity$FinishAction$2.INSTANCE;
            AdDisplayHelper.tryPop(helper, popupId, null, onResult, null, onSkip, false, 42, null);
        } else if (EventRewardActivity.isDoubleRewardEligible(activity)) {
            AdDisplayHelper helper = AdDisplayHelper.shared;
            Integer popupId = AdSlots.instance.getConfigInt(19);
            EventRewardActivity$FinishAction$3 onResult = new EventRewardActivity$FinishAction$3(this);
            EventRewardActivity$FinishAction$4 onSkip = new EventRewardActivity$FinishAction$4(this);
            AdDisplayHelper.tryPop(helper, popupId, null, onResult, null, onSkip, false, 42, null);
            EventRewardActivity.setDoubleRewardEligible(activity, false);
            // The double-round ad is marked as shown only when no radical ad is available.
            if (!SpinRewardStore.INSTANCE.hasRadicalAd()) {
                RoundState.instance.setShownDoubleRoundAd(true);
            }

        } else if (EventRewardActivity.isRatingDue(activity)) {
            // The rating dialog stands in for the turn end: its dismiss publishes TURN_FINISH.
            RatingDialogHelper.showOnNextResume(activity.getApplication());
        } else {
            EventBus.instance.publish(TurnEvent.TURN_FINISH);
        }
    }
}
