/*
 * Replays an intercepted dialog click: the captured listener, dialog, index and join point are
 * handed to CancelClickListener's static dismissDialog body.
 */
package app.tracking;

import app.components.CancelClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that runs the intercepted click handler body of {@link CancelClickListener}.
 */
public class ConfirmDialogClickAction extends AroundClosure {
    public ConfirmDialogClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Slots 0 to 3 hold the listener, the dialog, the boxed button index and the join point,
        // in that order. The args passed to run are not used.
        CancelClickListener.dismissDialog(
                (CancelClickListener) state[0],
                (DialogInterface) state[1],
                Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        // No value comes back from the void handler, so null is returned.
        return null;
    }
}
