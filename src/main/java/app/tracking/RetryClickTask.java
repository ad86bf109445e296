package app.tracking;

import app.components.RetryClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class RetryClickTask extends BaseTask {

    public RetryClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        RetryClickListener.handleClick((RetryClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
