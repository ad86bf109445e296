package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$MysteryClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of CPMoreDiceAct$MysteryClickListener's click: state holds the listener, View and JoinPoint at
 * indexes 0 to 2.
 */
public class MysteryClickClosure extends BaseTask {
    public MysteryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CPMoreDiceAct$MysteryClickListener.handleMysteryClick((CPMoreDiceAct$MysteryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
