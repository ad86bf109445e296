/*
 * Wraps a captured click held as [ReloadClickListener, View, JoinPoint]. run ignores its argument,
 * passes that state in that order to ReloadClickListener.onClick_aroundBody0, and returns null.
 */
package app.tracking;

import app.components.ReloadClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ActivityClickClosure  extends BaseTask {
    public ActivityClickClosure(Object[] states) { super(states); }

    @Override
    public Object run(Object[] para) {
        Object[] state = this.state;
        ReloadClickListener.onClick_aroundBody0((ReloadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
