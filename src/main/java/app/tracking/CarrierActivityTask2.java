package app.tracking;

import android.view.View;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity$ReportDismissClickListener;
import org.aspectj.lang.JoinPoint;

public class CarrierActivityTask2 extends BaseTask {
  
  public CarrierActivityTask2(Object[] state) {
    super(state);
  }
  
  @Override
  public Object run(Object[] args) {
    Object state[] = this.state;
    ArmadaCarrierActivity$ReportDismissClickListener.onClickAroundJoinPoint(
        (ArmadaCarrierActivity$ReportDismissClickListener)state[0],
        (View)state[1],
        (JoinPoint)state[2]
    );
    return null;
  }
}
