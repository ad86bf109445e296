/*
 * Deferred task that replays a music switch change: it unpacks listener, button, checked state and
 * join point from the stored array, ignoring run's argument.
 */
package app.tracking;

import app.components.MusicSwitchListener;

import android.widget.CompoundButton;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class CheckChangeAdvice extends BaseTask {
 public CheckChangeAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  // The checked flag arrives boxed in slot 2 and is unboxed before the call.
  MusicSwitchListener.applyMusicSetting((MusicSwitchListener) stateTemp[0], (CompoundButton) stateTemp[1],
  Conversions.booleanValue(stateTemp[2]), (JoinPoint) stateTemp[3]);
  return null;
 }
}
