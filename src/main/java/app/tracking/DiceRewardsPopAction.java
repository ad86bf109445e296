/*
 * Runs ClaimClickListener.onClickBody with the listener, clicked View and AspectJ join point kept
 * in slots 0 to 2 of the constructor's array. The argument passed to run is ignored, and null is
 * returned.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiceRewardsPop.ClaimClickListener;
import org.aspectj.lang.JoinPoint;

public class DiceRewardsPopAction extends BaseTask {
    public DiceRewardsPopAction(Object[] os) {
        super(os);
    }
    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ClaimClickListener.onClickBody((ClaimClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
