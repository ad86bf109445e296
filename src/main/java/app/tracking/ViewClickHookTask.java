package app.tracking;

import app.components.ToolbarNavigationListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewClickHookTask extends BaseTask {

    public ViewClickHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        ToolbarNavigationListener.closeActivity((ToolbarNavigationListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
