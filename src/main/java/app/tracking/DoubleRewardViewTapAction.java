/*
 * A tap task that ignores params and returns null. It passes state[0], state[1] and state[2]
 * (listener, View, JoinPoint) to SpinClickListener.handleSpinClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView.SpinClickListener;
import org.aspectj.lang.JoinPoint;

public class DoubleRewardViewTapAction extends BaseTask {
    public DoubleRewardViewTapAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        SpinClickListener.handleSpinClick((SpinClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
