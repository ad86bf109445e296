package app.tracking;

import app.components.MediationDebuggerListener;

import android.view.View;

public class ViewTaskFive extends BaseTask {
    public ViewTaskFive(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        MediationDebuggerListener.handleClick(
          (MediationDebuggerListener) state[0], (View) state[1], (JoinPointInfo) state[2]
        );
        return null;
    }
    
}
