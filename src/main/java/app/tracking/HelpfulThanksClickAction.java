/*
 * Runs HelpfulThanksClickListener.handleThanksClick with the listener, View and join point from
 * slots 0 to 2 of the constructor's array, then returns null.
 */
package app.tracking;

import app.components.HelpfulThanksClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class HelpfulThanksClickAction extends BaseTask {
    public HelpfulThanksClickAction(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        HelpfulThanksClickListener.handleThanksClick((HelpfulThanksClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
