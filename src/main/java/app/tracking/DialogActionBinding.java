package app.tracking;

import event.view.EventBlockActivity$RemoveVideoClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class DialogActionBinding extends BaseTask {
    public DialogActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must keep listener, view, join point order, or the casts here fail.
        EventBlockActivity$RemoveVideoClickListener.onClickBody((EventBlockActivity$RemoveVideoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
