/*
 * Replays a diamond-reward close click that is held in the constructor's argument array, passing
 * it to the listener's static handler.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiamondRewardsPop.DiamondRewardsCloseListener;
import org.aspectj.lang.JoinPoint;

public class DiamondRewardClickTask extends BaseTask {
    public DiamondRewardClickTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // The array given to run is ignored. Slots 0 to 2 of the stored state must hold the
        // listener, the view and the join point.
        Object[] objArr2 = this.state;
        DiamondRewardsCloseListener.handleCloseClick((DiamondRewardsCloseListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
