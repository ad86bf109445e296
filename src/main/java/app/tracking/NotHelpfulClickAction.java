/*
 * Runs NotHelpfulClickListener.handleNotHelpfulClick with the listener, View and join point from
 * slots 0 to 2 of the constructor's array.
 */
package app.tracking;

import app.components.NotHelpfulClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class NotHelpfulClickAction extends BaseTask {
    public NotHelpfulClickAction(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        NotHelpfulClickListener.handleNotHelpfulClick((NotHelpfulClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
