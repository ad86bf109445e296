/*
 * Replays an intercepted adapter item click. The state array must hold, in order, the
 * ActionItemClickListener, AdapterView, clicked View, boxed position, boxed row id and AspectJ
 * JoinPoint. run() ignores its arguments, unpacks those six values and hands them to
 * ActionItemClickListener.runItemAction.
 */
package app.tracking;

import app.components.ActionItemClickListener;

import android.view.View;
import android.widget.AdapterView;
import org.aspectj.lang.JoinPoint;

public class ItemClickTask extends BaseTask {
     public ItemClickTask(Object[] state) {
          super(state);
     }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActionItemClickListener mItemClickListener = (ActionItemClickListener) state[0];
        AdapterView  parent = (AdapterView) state[1];
        View view = (View) state[2];
        int position = Unboxing.toInt(state[3]);
        long id = Unboxing.toLong(state[4]);
        final JoinPoint joinPoint = (JoinPoint) state[5];
        ActionItemClickListener.runItemAction(mItemClickListener,  parent,  view,  position,  id,  joinPoint);
        return null;

    }


}
