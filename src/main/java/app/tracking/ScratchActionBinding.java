package app.tracking;

import event.view.EventBlockActivity$RemoveDiamondClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class ScratchActionBinding extends BaseTask {
    public ScratchActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Relies on state holding listener, view and join point in that order for the casts.
        EventBlockActivity$RemoveDiamondClickListener.onClickBody((EventBlockActivity$RemoveDiamondClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
