/*
 * Deferred task that replays a privacy screen click, unpacking activity, view and join point from
 * its constructor state.
 */
package app.tracking;

import app.components.PrivacyActivity;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class PressAdvice extends BaseTask {
 public PressAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  PrivacyActivity.onClick_aroundBody0((PrivacyActivity) stateTemp[0], (View) stateTemp[1],
  (JoinPoint) stateTemp[2]);
  return null;
 }
}
