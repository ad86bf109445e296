/*
 * Runs a deferred house buy click. run ignores its argument and passes the listener, view and join
 * point from state slots 0 to 2 to HouseBuyClickListener.onClickAdvice.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseBuyClickListener;
import org.aspectj.lang.JoinPoint;

public class HouseItemViewHandler extends BaseTask {

    public HouseItemViewHandler(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] data) {
        Object[] first = this.state;
        HouseBuyClickListener.onClickAdvice((HouseBuyClickListener) first[0], (View) first[1], (JoinPoint) first[2]);
        return null;
    }
}
