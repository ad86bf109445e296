/*
 * Runs a stored redeem popup click later: run ignores its own arguments and passes inherited state
 * slots 0 to 2 (listener, view, join point) to RedeemPop.ActionClickListener.onActionClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.redeem.RedeemPop;
import org.aspectj.lang.JoinPoint;

public class RedeemPopTask extends BaseTask {
    public RedeemPopTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] params) {
        RedeemPop.ActionClickListener.onActionClick((RedeemPop.ActionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
