package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.home.newuser.NewbieRewardsPop.ClaimClickListener;
import org.aspectj.lang.JoinPoint;

public class NewbieRewardsClickTask extends BaseTask {
    public NewbieRewardsClickTask(Object[] args) {
        super(args);
    }

    // Runs the click body with the target, view and join point held in state
    @Override
    public Object run(Object[] args) {
        ClaimClickListener.handleClaimClick((ClaimClickListener) ((Object[]) (state))[0], (View) ((Object[]) (state))[1], (JoinPoint) ((Object[]) (state))[2]);
        return null;
    }
}
