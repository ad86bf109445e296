package app.tracking;

import app.components.WebBackClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of WebBackClickListener's click: state holds the listener, View and JoinPoint at
 * indexes 0 to 2.
 */
public class BackClickClosure extends BaseTask {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        WebBackClickListener.onClick_aroundBody0((WebBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
