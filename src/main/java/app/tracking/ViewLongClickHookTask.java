package app.tracking;

import app.components.ChipRewardCloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewLongClickHookTask extends BaseTask {

    public ViewLongClickHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        ChipRewardCloseClickListener.handleClick((ChipRewardCloseClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
