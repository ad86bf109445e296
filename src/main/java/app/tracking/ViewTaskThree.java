package app.tracking;

import app.components.RadioPoint3Listener;

import android.view.View;

public class ViewTaskThree extends BaseTask {
    public ViewTaskThree(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        RadioPoint3Listener.handleClick(
          (RadioPoint3Listener) state[0], (View) state[1], (JoinPointInfo) state[2]
        );
        return null;
    }
    
}
