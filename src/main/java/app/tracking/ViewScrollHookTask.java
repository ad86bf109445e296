package app.tracking;

import app.components.NoOpClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewScrollHookTask extends BaseTask {

    public ViewScrollHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        NoOpClickListener.handleClick((NoOpClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
