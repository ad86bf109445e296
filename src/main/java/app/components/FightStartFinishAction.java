/*
 * The completion callback for the fight-start animation, attached in
 * FightActivity.showBattleReady. It fades out the fight mask and the start view together through
 * one FadeOutAction. After each fade the view is hidden, and the mask, at index 0, triggers the
 * presenter's onHit().
 */
package app.components;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightStartView;

import app.tracking.BinaryBlock;
import app.tracking.LambdaBase;
import app.tracking.ResultBlock;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;
import app.tracking.AppIds;

final class FightStartFinishAction extends LambdaBase implements ResultBlock {
    final FightActivity activity;

    FightStartFinishAction(FightActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        FightActivity var10002 = activity;
        // The mask must stay first in this array, because only index 0 notifies the presenter.
        View[] var1 = new View[]{(View) activity.findCachedView(
                AppIds.ViewIds.v_mask_fight), (View) ((FightStartView) activity
                .findCachedView(AppIds.ViewIds.fight_start_view))};

        ViewAnimUtils.forEachView(var10002, var1, (BinaryBlock) new FadeOutAction(this));
    }
}
