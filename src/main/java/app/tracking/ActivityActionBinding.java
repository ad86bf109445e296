package app.tracking;

import app.components.EventRewardActivity$LoadingClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class ActivityActionBinding extends BaseTask {
    public ActivityActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects listener, view, join point in state, in that order; otherwise the casts throw.
        EventRewardActivity$LoadingClickListener.onClickAdvice((EventRewardActivity$LoadingClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
