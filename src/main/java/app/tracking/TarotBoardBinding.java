package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.MidCardClickListener;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class TarotBoardBinding extends BaseTask {
    public TarotBoardBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must keep listener, view and join point order, or the casts here fail.
        MidCardClickListener.onClickBody((MidCardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
