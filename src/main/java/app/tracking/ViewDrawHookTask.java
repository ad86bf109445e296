package app.tracking;

import app.components.FightResultCloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewDrawHookTask extends BaseTask {

    public ViewDrawHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        FightResultCloseClickListener.handleClick((FightResultCloseClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
