/*
 * Runs MarkCloseClickListener.handleClick with the listener, View and join point stored in slots 0
 * to 2 at construction. The argument passed to run is unused.
 */
package app.tracking;

import android.view.View;
import app.tracking.MarkDialog.MarkCloseClickListener;
import org.aspectj.lang.JoinPoint;

public class HousePopAction extends BaseTask {
    public HousePopAction(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MarkCloseClickListener.handleClick((MarkCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
