/*
 * Proceeds with an intercepted dialog click by handing its captured state to
 * DismissClickListener's static dismissDialog body.
 */
package app.tracking;

import app.components.DismissClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that runs the intercepted click handler body of {@link DismissClickListener}.
 */
public class DialogClickAction extends AroundClosure {
    public DialogClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Casts follow the slot order: listener, dialog, boxed which-index, join point. The run
        // arguments are ignored.
        DismissClickListener.dismissDialog(
                (DismissClickListener) state[0],
                (DialogInterface) state[1],
                Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        // The underlying handler is void, so the closure returns null.
        return null;
    }
}
