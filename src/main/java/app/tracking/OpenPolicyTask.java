/*
 * Task whose run ignores its arguments, passes state[0], state[1] and state[2] as listener, view
 * and join point to PositiveClickListener.handlePositiveClick, and returns null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class OpenPolicyTask extends BaseTask {
    public OpenPolicyTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        PositiveClickListener.handlePositiveClick((PositiveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
