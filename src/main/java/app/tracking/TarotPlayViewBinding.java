package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.RightCardClickListener;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class TarotPlayViewBinding extends BaseTask {
    public TarotPlayViewBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold listener, view and join point in that order, or these casts throw.
        RightCardClickListener.onClickBody((RightCardClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
