/*
 * Deferred click invocation: run reads the listener, clicked View and AspectJ JoinPoint from slots
 * 0, 1 and 2 of the inherited state array and passes them to
 * MediationDebuggerListener.handleClick.
 */
package app.tracking;

import app.components.MediationDebuggerListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTaskFive extends BaseTask {
    public ViewTaskFive(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        // The run argument is ignored, and each slot is cast, so a state array in another order
        // fails with ClassCastException.
        MediationDebuggerListener.handleClick(
          (MediationDebuggerListener) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
    
}
