package app.tracking;

import app.components.CopyRightBackClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * The state slots must hold the listener, the clicked view and the join point, in that order.
 */
public class SignInClickAdvice extends BaseTask {
 public SignInClickAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  CopyRightBackClickListener.onClick_aroundBody0((CopyRightBackClickListener) stateTemp[0], (View) stateTemp[1],
    (JoinPoint) stateTemp[2]);
  return null;
 }
}
