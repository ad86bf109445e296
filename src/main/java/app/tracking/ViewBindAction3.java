/*
 * Task that replays a click on RetryAdClickListener by passing its saved arguments to onClickBody.
 */
package app.tracking;

import app.components.RetryAdClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction3 extends BaseTask {
    public ViewBindAction3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. The task always
        // returns null.
        Object[] state = this.state;
        RetryAdClickListener.onClickBody((RetryAdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
