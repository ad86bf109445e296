/*
 * A click task that ignores params and returns null. It passes state[0], state[1] and state[2]
 * (listener, View, AspectJ JoinPoint) to HouseUpdateCloseListener.handleCloseClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseUpdatePop.HouseUpdateCloseListener;
import org.aspectj.lang.JoinPoint;

public class HouseUpdatePopAction extends BaseTask {
    public HouseUpdatePopAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        HouseUpdateCloseListener.handleCloseClick((HouseUpdateCloseListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
