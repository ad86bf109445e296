/*
 * Replays a navigation click held as [NavigationClickListener, View, JoinPoint] by passing that
 * state to dispatchClick. It ignores its argument and returns null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ListenerClosure extends BaseTask {
    public ListenerClosure(Object[] states) { super(states); }

    @Override
    public Object run(Object[] para) {
        Object[] state = this.state;
        NavigationClickListener.dispatchClick((NavigationClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
