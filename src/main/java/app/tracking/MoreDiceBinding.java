package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$KnifeClickListener;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class MoreDiceBinding extends BaseTask {
    public MoreDiceBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts need state ordered as listener, view, join point, or they throw.
        CPMoreDiceAct$KnifeClickListener.handleKnifeClick((CPMoreDiceAct$KnifeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
