package app.tracking;

import app.components.AcceptClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTouchHookTask extends BaseTask {

    public ViewTouchHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        AcceptClickListener.handleClick((AcceptClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
