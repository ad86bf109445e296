/*
 * Defers a call to SubscribeCancelListener.ignoreClick, rebuilding its arguments from the state
 * array given to the constructor; run ignores its own arguments and returns null.
 */
package app.tracking;

import app.components.SubscribeCancelListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

public class DialogCancelTask extends BaseTask {
    public DialogCancelTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the listener, the dialog, a boxed value for Unboxing.unbox and the join
        // point at indexes 0 to 3; a wrong type there fails with a ClassCastException.
        SubscribeCancelListener.ignoreClick((SubscribeCancelListener) state[0], (DialogInterface)state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);

        return null;
    }
}
