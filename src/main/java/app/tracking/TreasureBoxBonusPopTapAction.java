/*
 * A close-click task that ignores params and returns null. It passes state[0], state[1] and
 * state[2] (listener, View, AspectJ JoinPoint) to CloseClickListener.handleCloseClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxBonusPop.CloseClickListener;
import org.aspectj.lang.JoinPoint;

public class TreasureBoxBonusPopTapAction extends BaseTask {
    public TreasureBoxBonusPopTapAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        CloseClickListener.handleCloseClick((CloseClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
