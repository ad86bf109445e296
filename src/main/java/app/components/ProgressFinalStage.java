/*
 * Third stage of the fast progress chain: invoked when the bar reaches 80, it animates 81→100 over
 * 1000 ms and then asks LaunchActivity to navigate, reaching the activity through the mid stage
 * that created it.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;

final class ProgressFinalStage extends LambdaBase implements ResultBlock {
    /**
     * The creating mid stage; its activity field is the LaunchActivity being animated.
     */
    final ProgressMidStage outer;

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        final class NavigateAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                // Navigation still depends on readyToNavigate, which the consent callback set
                // before starting the chain.
                LaunchActivity.navigateToMain(outer.activity);
            }

            NavigateAction() {
                super(0);
            }
        }
        // Starts at 81, one past the mid stage's end, so the bar steps from 80 to 81 between
        // stages.
        LaunchActivity.animateProgressFor(
                outer.activity,
                81,
                100,
                1000L,
                new NavigateAction()
        );
    }

    ProgressFinalStage(ProgressMidStage outer) {
        super(0);
        this.outer = outer;
    }
}
