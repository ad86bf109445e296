/*
 * Task that replays a click on FightHistoryActivity$CloseClickListener by passing its saved
 * arguments to finishFromClick.
 */
package app.tracking;

import app.components.FightHistoryActivity$CloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindAction1 extends BaseTask {
    public ViewBindAction1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the listener, the View and the JoinPoint at indices 0 to 2. Any other type
        // throws ClassCastException.
        Object[] state = this.state;
        FightHistoryActivity$CloseClickListener.finishFromClick((FightHistoryActivity$CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
