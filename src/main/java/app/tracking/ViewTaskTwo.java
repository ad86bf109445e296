/*
 * Deferred click invocation: run takes the listener, clicked View and AspectJ JoinPoint from slots
 * 0, 1 and 2 of the inherited state array and hands them to RadioPoint1Listener.handleClick.
 */
package app.tracking;

import app.components.RadioPoint1Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTaskTwo extends BaseTask {
    public ViewTaskTwo(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        RadioPoint1Listener.handleClick(
          (RadioPoint1Listener) state[0], (View) state[1], (JoinPoint) state[2]
        );
        // Always returns null; run's own args are never read.
        return null;
    }
    
}
