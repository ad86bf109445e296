package app.tracking;

import app.components.RadioOnlineListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the wrapped click handler with the captured listener, view and join point.
public class RadioOnlineClickTask extends BaseTask {
    public RadioOnlineClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the listener, the view and the join point at indexes 0, 1 and 2. args is
        // not used.
        RadioOnlineListener.handleClick((RadioOnlineListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
