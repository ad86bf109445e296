/*
 * run ignores its args and hands state slots 0, 1 and 2, cast to listener, View and AspectJ join
 * point, to CloseClickListener.onClickBody, then returns null.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiceRewardsPop.CloseClickListener;
import org.aspectj.lang.JoinPoint;

public class DiceRewardsTask extends BaseTask {
    public DiceRewardsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CloseClickListener.onClickBody((CloseClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
