/*
 * Runs the back-click handling stored at construction, taking the listener, clicked View and join
 * point from slots 0 to 2 of the array given to the constructor.
 */
package app.tracking;

import app.components.BackClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class BackClickAction extends BaseTask {
    public BackClickAction(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        // The cast order must match how the array was filled. The argument passed to run is never
        // read, and null is always returned.
        BackClickListener.handleBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
