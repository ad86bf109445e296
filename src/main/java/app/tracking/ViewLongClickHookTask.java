package app.tracking;

import app.components.ChipRewardDialog.CloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewLongClickHookTask extends BaseTask {

    public ViewLongClickHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        CloseClickListener.handleClick((CloseClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
