/*
 * Runs a deferred OK click on the update pop. run ignores its argument and passes the aspect, view
 * and join point from state slots 0 to 2 to handleOkClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseUpdatePop.HouseUpdatePopAspect;
import org.aspectj.lang.JoinPoint;

public class HouseUpdatePopHandler extends BaseTask {

    public HouseUpdatePopHandler(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] samsaraAround) {
        Object[] state = this.state;
        HouseUpdatePopAspect.handleOkClick((HouseUpdatePopAspect) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
