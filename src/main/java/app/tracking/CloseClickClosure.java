package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$CloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of CPMoreDiceAct$CloseClickListener's click: state holds the listener, View and JoinPoint at
 * indexes 0 to 2.
 */
public class CloseClickClosure extends BaseTask {
    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CPMoreDiceAct$CloseClickListener.handleCloseClick((CPMoreDiceAct$CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
