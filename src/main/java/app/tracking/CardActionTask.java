/*
 * Runs a stored close click later: run ignores its own arguments and passes inherited state slots
 * 0 to 2 (listener, view, join point) to CloseClickListener.handleClick, returning null.
 */
package app.tracking;

import app.components.CloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class CardActionTask extends BaseTask {
    public CardActionTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] params) {
        CloseClickListener.handleClick((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
