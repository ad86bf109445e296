/*
 * A click task that ignores params and returns null. It passes state[0] as the listener, state[1]
 * as the View and state[2] as the AspectJ JoinPoint to CloseClickListener.handleCloseClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView.CloseClickListener;
import org.aspectj.lang.JoinPoint;

public class DoubleRewardViewClickAction extends BaseTask {
    public DoubleRewardViewClickAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        CloseClickListener.handleCloseClick((CloseClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
