/*
 * Replays a click: run casts three stored state slots to a listener, a view and an AspectJ join
 * point and hands them to ClickListener's advice.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewUpdateTask extends BaseTask {
    public ViewUpdateTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] captured = this.state;
        ClickListener.onClickAdvice((ClickListener) captured[0], (View) captured[1], (JoinPoint) captured[2]);
        return null;
    }
}
