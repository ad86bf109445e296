/*
 * Replays SubscribeDisableConfirmListener's click body when the advice around its onClick
 * proceeds, from the values captured at the join point.
 */
package app.lib.core.tracking;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;

import app.components.SubscribeDisableConfirmListener;
import app.tracking.BaseTask;
import app.tracking.Unboxing;

/** Around-closure of SubscribeDisableConfirmListener.onClick: runs the listener's click body. */
public class DialogClickTask2 extends BaseTask {
    public DialogClickTask2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is listener, dialog, boxed button value, join point. Nothing from args
        // is used, and run always returns null.
        SubscribeDisableConfirmListener.onClick_aroundBody0((SubscribeDisableConfirmListener) state[0], (DialogInterface) state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
