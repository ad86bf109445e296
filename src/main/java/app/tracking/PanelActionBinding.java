package app.tracking;

import event.view.EventBlockActivity$LoadingViewClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class PanelActionBinding extends BaseTask {
    public PanelActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order is listener, view, join point; any other layout throws a ClassCastException
        // here.
        EventBlockActivity$LoadingViewClickListener.onClickBody((EventBlockActivity$LoadingViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
