/*
 * Replays the tagged click body of ArmadaCarrierActivity when run. The listener, the clicked view
 * and the join point are read from state indexes 0 to 2, and run's own argument is not used. It
 * returns null, since the click body returns nothing.
 */
package armada.sdk.runtime.core;

import android.view.View;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity$TaggedClickListener;

import org.aspectj.lang.JoinPoint;

import app.tracking.BaseTask;

/** Around-advice closure of ArmadaCarrierActivity's tagged click: proceeds to the listener's body. */
public class CarrierTagClickTask extends BaseTask {
    public CarrierTagClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ArmadaCarrierActivity$TaggedClickListener.onClickAroundJoinPoint(
                (ArmadaCarrierActivity$TaggedClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
