/*
 * Runs the settings screen's click handler as a deferred task, unpacking activity, clicked view
 * and join point from the constructor's state array.
 */
package app.tracking;

import app.components.SettingsActivity;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ActionAdvice extends BaseTask {
 public ActionAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  SettingsActivity.handleClick((SettingsActivity) stateTemp[0], (View) stateTemp[1],
  (JoinPoint) stateTemp[2]);
  return null;
 }
}
