package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRewardPop;
import org.aspectj.lang.JoinPoint;

// Runs the wrapped click handler with the captured listener, view and join point.
public class HouseRewardPopTask extends BaseTask {
    public HouseRewardPopTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the click listener, the view and the join point at indexes 0, 1 and 2.
        // args is not used.
        HouseRewardPop.RewardOkClickListener.dismissWithOk((HouseRewardPop.RewardOkClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
