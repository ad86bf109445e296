package app.tracking;

import app.components.NewUserGuideClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class RewardActionBinding extends BaseTask {
    public RewardActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order is listener, view, join point; anything else fails the casts.
        NewUserGuideClickListener.handleClick((NewUserGuideClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
