/*
 * Adapts a click callback to the BaseTask form. run ignores its args and reads state in a fixed
 * order: listener, View, then JoinPoint.
 */
package app.tracking;

import android.view.View;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity$DismissClickListener;
import org.aspectj.lang.JoinPoint;

public class CarrierActivityTask extends BaseTask {
    public CarrierActivityTask(Object[] bindingValues) {
        super(bindingValues);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A different order or type in state throws ClassCastException.
        ArmadaCarrierActivity$DismissClickListener.onClickAroundJoinPoint((ArmadaCarrierActivity$DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
