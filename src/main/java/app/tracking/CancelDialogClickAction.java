/*
 * Holds the join point state of an intercepted dialog click. When the advice proceeds, the closure
 * passes that state to the listener's static selectIndex body.
 */
package app.tracking;

import app.components.SelectIndexClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that runs the intercepted click handler body of {@link SelectIndexClickListener}.
 */
public class CancelDialogClickAction extends AroundClosure {
    public CancelDialogClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state slots are fixed: 0 is the listener, 1 the dialog, 2 the boxed which-index that
        // Conversions.intValue unboxes, and 3 the join point. The args parameter is not read.
        SelectIndexClickListener.selectIndex(
                (SelectIndexClickListener) state[0],
                (DialogInterface) state[1],
                Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        // The handler body is void, so proceeding yields null.
        return null;
    }
}
