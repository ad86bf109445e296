/*
 * Holds a stored argument array and, when run, passes its listener, view and join point to
 * ItemClickListener.onItemClicked, ignoring args and returning null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTask extends BaseTask {

    public ViewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.onItemClicked((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
