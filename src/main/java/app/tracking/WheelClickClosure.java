package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$WheelClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of CPMoreDiceAct$WheelClickListener's click: state holds the listener, View and JoinPoint at
 * indexes 0 to 2.
 */
public class WheelClickClosure extends BaseTask {
    public WheelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CPMoreDiceAct$WheelClickListener.handleWheelClick((CPMoreDiceAct$WheelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
