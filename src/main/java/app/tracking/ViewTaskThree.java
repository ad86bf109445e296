/*
 * Deferred click invocation: run takes the listener, clicked View and AspectJ JoinPoint from slots
 * 0, 1 and 2 of the inherited state array and hands them to RadioPoint3Listener.handleClick.
 */
package app.tracking;

import app.components.RadioPoint3Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTaskThree extends BaseTask {
    public ViewTaskThree(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        RadioPoint3Listener.handleClick(
          (RadioPoint3Listener) state[0], (View) state[1], (JoinPoint) state[2]
        );
        // Always returns null; run's own args are never read.
        return null;
    }
    
}
