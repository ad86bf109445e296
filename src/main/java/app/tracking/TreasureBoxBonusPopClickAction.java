/*
 * A claim-click task that ignores params and returns null. It passes state[0], state[1] and
 * state[2] (listener, View, AspectJ JoinPoint) to ClaimClickListener.handleClaimClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxBonusPop.ClaimClickListener;
import org.aspectj.lang.JoinPoint;

public class TreasureBoxBonusPopClickAction extends BaseTask {
    public TreasureBoxBonusPopClickAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        ClaimClickListener.handleClaimClick((ClaimClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
