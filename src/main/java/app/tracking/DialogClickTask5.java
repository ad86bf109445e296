/*
 * Holds the arguments given to the constructor and, when run, unpacks this.state as a listener,
 * dialog, unboxed value and join point, passes them to ClearCacheClickListener.runAction and
 * returns null.
 */
package app.tracking;

import app.components.ClearCacheClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

public class DialogClickTask5 extends BaseTask {
    public DialogClickTask5(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClearCacheClickListener.runAction((ClearCacheClickListener) state[0], (DialogInterface) state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
