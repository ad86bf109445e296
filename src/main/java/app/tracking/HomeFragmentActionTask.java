package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment;
import org.aspectj.lang.JoinPoint;

/**
 * state must hold, in order, a CPHomeFragment, a View and a JoinPointData. Otherwise run fails on
 * the cast.
 */
public class HomeFragmentActionTask extends BaseTask {
    public HomeFragmentActionTask(Object[] state) {
        super(state);
    }

    // Invokes the wrapped body with the fragment, view and join point held in state.
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CPHomeFragment.trackActionPoint((CPHomeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
