package app.tracking;

import app.components.EventRewardActivity$ClaimClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class FragmentActionBinding extends BaseTask {
    public FragmentActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is listener, view, join point; a different order breaks these casts.
        EventRewardActivity$ClaimClickListener.onClickAdvice((EventRewardActivity$ClaimClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
