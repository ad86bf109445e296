package app.tracking;

import app.components.ChallengeClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewSelectHookTask extends BaseTask {

    public ViewSelectHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        ChallengeClickListener.startMatchingWait((ChallengeClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
