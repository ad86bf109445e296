/*
 * Second stage of the fast chain: run when stage one reaches 50, it animates 51→80 over 2000 ms
 * and hands the end to ProgressFinalStage.
 */
package app.components;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;

final class ProgressMidStage extends LambdaBase implements ResultBlock {
    final LaunchActivity activity;

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
        LaunchActivity.animateProgressFor(
                this.activity,
                51,
                80,
                2000L,
                new ProgressFinalStage(this)
        );
    }

    ProgressMidStage(LaunchActivity activity) {
        super(0);
        this.activity = activity;
    }
}
