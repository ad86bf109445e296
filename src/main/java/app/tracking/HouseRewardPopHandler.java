/*
 * Runs a deferred close click on the reward pop. run ignores its argument and passes the listener,
 * view and join point from state slots 0 to 2 to closeWithBack.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRewardPop.RewardCloseClickListener;
import org.aspectj.lang.JoinPoint;

public class HouseRewardPopHandler extends BaseTask {

    public HouseRewardPopHandler(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] data) {
        Object[] object = this.state;
        RewardCloseClickListener.closeWithBack((RewardCloseClickListener) object[0], (View) object[1], (JoinPoint) object[2]);
        return null;
    }
}
