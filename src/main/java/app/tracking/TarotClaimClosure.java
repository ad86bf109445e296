package app.tracking;

import android.view.View;

import app.components.ClaimClickListener;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of the tarot claim button's click (ClaimClickListener): state holds the listener,
 * View and JoinPoint at indexes 0 to 2.
 */
public class TarotClaimClosure extends BaseTask {
    public TarotClaimClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ClaimClickListener.onClaimClicked((ClaimClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
