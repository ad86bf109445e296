package app.tracking;

import event.view.EventBlockActivity$CloseVideoClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured listener, view and join point.
public class CoinActionBinding extends BaseTask {
    public CoinActionBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must be listener, view, join point in order, or these casts throw.
        EventBlockActivity$CloseVideoClickListener.onClickBody((EventBlockActivity$CloseVideoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
