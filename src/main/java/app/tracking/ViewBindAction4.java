/*
 * Task that replays a click on GiveUpClickListener by passing its saved arguments to handleClick.
 */
package app.tracking;

import app.components.GiveUpClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction4 extends BaseTask {
    public ViewBindAction4(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. The task always
        // returns null.
        Object[] state = this.state;
        GiveUpClickListener.handleClick((GiveUpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
