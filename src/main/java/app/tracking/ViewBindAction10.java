/*
 * Task that replays a click on RadioPoint5Listener by passing its saved arguments to onClickBody.
 */
package app.tracking;

import app.components.RadioPoint5Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction10 extends BaseTask {
    public ViewBindAction10(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. The task always
        // returns null.
        Object[] state = this.state;
        RadioPoint5Listener.onClickBody((RadioPoint5Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
