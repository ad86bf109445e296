/*
 * A click task that ignores params and returns null. It passes state[0], state[1] and state[2]
 * (view, clicked View, AspectJ JoinPoint) to TreasureBoxView.trackClick.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxView;
import org.aspectj.lang.JoinPoint;

public class TreasureBoxViewAction extends BaseTask {
    public TreasureBoxViewAction(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        TreasureBoxView.trackClick((TreasureBoxView) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
