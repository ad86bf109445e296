/*
 * Runs NativeAdClickListener.onClickAdvice with the listener, view and join point stored at
 * indexes 0, 1 and 2 of the base task's state array, then returns null.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindTask2 extends BaseTask {
    public ViewBindTask2(Object[] _state) {
        super(_state);
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        NativeAdClickListener.onClickAdvice((NativeAdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
