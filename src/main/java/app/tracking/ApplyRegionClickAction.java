/*
 * Around-advice closure for a dialog click: when the aspect proceeds, run passes the stored
 * listener, dialog, unboxed third value and join point to
 * ApplyRegionClickListener.applyRegionAndDismiss.
 */
package app.tracking;

import app.components.ApplyRegionClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

/**
 * 对话框点击动作处理
 */
public class ApplyRegionClickAction extends BaseTask {
    public ApplyRegionClickAction(final Object[] state) {
        super(state);
    }

    @Override
    public Object run(final Object[] array) {
        // run reads state by index 0 to 3 and ignores its own argument array.
        final Object[] state = this.state;
        ApplyRegionClickListener.applyRegionAndDismiss((ApplyRegionClickListener) state[0],
            (DialogInterface) state[1],
            Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
