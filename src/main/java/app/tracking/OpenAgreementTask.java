/*
 * Task whose run ignores its arguments, passes state[0], state[1] and state[2] as listener, view
 * and join point to NegativeClickListener.handleNegativeClick, and returns null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class OpenAgreementTask extends BaseTask {
    public OpenAgreementTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        NegativeClickListener.handleNegativeClick((NegativeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
