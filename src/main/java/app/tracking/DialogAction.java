/*
 * Closure that the woven advice of EraseDataConfirmListener.onClick invokes to run the original
 * click body.
 */
package app.tracking;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;

import app.components.EraseDataConfirmListener;

/** Around-closure of EraseDataConfirmListener.onClick: runs the listener's click body. */
public class DialogAction extends BaseTask {
    public DialogAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots are fixed: the listener, the dialog, the boxed which-button int (unboxed
        // here), and the join point. The body is void, so null is returned.
        EraseDataConfirmListener.onClick_aroundBody0((EraseDataConfirmListener) state[0], (DialogInterface) state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
