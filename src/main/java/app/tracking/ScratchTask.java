/*
 * Closure that replays a stored click. The state array must hold an AppClickListener, the clicked
 * View and the JoinPoint, in that order. run() passes them to AppClickListener.handleClick,
 * ignores params and returns null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import app.tracking.EmailFeedbackChooser.AppAdapter.AppClickListener;

public class ScratchTask extends BaseTask {
    public ScratchTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] previousState = this.state;
        AppClickListener.handleClick((AppClickListener) previousState[0], (View) previousState[1], (JoinPoint) previousState[2]);
        return null;
    }
}
