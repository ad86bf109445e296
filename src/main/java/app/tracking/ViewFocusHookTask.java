package app.tracking;

import app.components.GotChipClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewFocusHookTask extends BaseTask {

    public ViewFocusHookTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        GotChipClickListener.handleClick((GotChipClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
