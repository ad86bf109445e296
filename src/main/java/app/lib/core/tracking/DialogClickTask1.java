/*
 * Replays DataCollectDisableConfirmListener's click body when the advice around its onClick
 * proceeds, using the state captured at the join point.
 */
package app.lib.core.tracking;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;

import app.components.DataCollectDisableConfirmListener;
import app.tracking.BaseTask;
import app.tracking.Unboxing;

/** Around-closure of DataCollectDisableConfirmListener.onClick: runs the listener's click body. */
public class DialogClickTask1 extends BaseTask {
    public DialogClickTask1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are listener, dialog, boxed button value and join point. The args of run are
        // ignored, and the result is always null.
        DataCollectDisableConfirmListener.onClick_aroundBody0((DataCollectDisableConfirmListener) state[0], (DialogInterface) state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
