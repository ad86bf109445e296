/*
 * Task that replays a click on RadioPoint4Listener by passing its saved arguments to onClickBody.
 */
package app.tracking;

import app.components.RadioPoint4Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction6 extends BaseTask {
    public ViewBindAction6(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. The task always
        // returns null.
        Object[] state = this.state;
        RadioPoint4Listener.onClickBody((RadioPoint4Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
