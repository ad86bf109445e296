/*
 * Task that replays a click on RadioPoint6Listener by passing its saved arguments to onClickBody.
 */
package app.tracking;

import app.components.RadioPoint6Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction9 extends BaseTask {
    public ViewBindAction9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. The task always
        // returns null.
        Object[] state = this.state;
        RadioPoint6Listener.onClickBody((RadioPoint6Listener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
