/*
 * Runs InterstitialClickListener's click advice with the listener, view and join point taken, in
 * that order, from the base task's state array, and returns null.
 */
package app.tracking;

import android.view.View;

import com.belvivia.ads.InterstitialClickListener;
import org.aspectj.lang.JoinPoint;

public class BindTask extends BaseTask {
    public BindTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        InterstitialClickListener.onClickAdvice((InterstitialClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
