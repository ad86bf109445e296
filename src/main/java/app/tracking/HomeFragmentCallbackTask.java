package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment.ChipClickListener;
import org.aspectj.lang.JoinPoint;

/**
 * state must hold, in order, a ChipClickListener, a View and a JoinPointData. Otherwise run fails
 * on the cast.
 */
public class HomeFragmentCallbackTask extends BaseTask {
    public HomeFragmentCallbackTask(Object[] state) {
        super(state);
    }

    // Invokes the wrapped body with the target, view and join point held in state.
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChipClickListener.notifyChipClick((ChipClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
