/*
 * Closure task that, when run, replays a captured around-advice call for the dismiss click
 * listener. It passes the listener, the clicked view and the join point from its stored state.
 */
package app.tracking;

import android.view.View;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity$DismissClickListener;
import org.aspectj.lang.JoinPoint;

public class CarrierLaunchTask extends BaseTask {
    public CarrierLaunchTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The captured call arguments are read from the closure state
        Object[] state = this.state;
        ArmadaCarrierActivity$DismissClickListener.onClickAroundJoinPoint((ArmadaCarrierActivity$DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
