package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.LeftCardClickListener;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body of the left tarot card with the captured listener, view and join point.
public class LeftCardClosure extends BaseTask {
    public LeftCardClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State holds listener, view and join point in that order.
        LeftCardClickListener.handleLeftClick((LeftCardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
