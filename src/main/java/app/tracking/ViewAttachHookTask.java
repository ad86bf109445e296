package app.tracking;

import app.components.HistoryClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewAttachHookTask extends BaseTask {

    public ViewAttachHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        HistoryClickListener.handleClick((HistoryClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
