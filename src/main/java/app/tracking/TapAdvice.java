/*
 * Deferred task that replays a version click by passing the stored listener, view and join point
 * to handleVersionClick.
 */
package app.tracking;

import app.components.VersionClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class TapAdvice extends BaseTask {
 public TapAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  VersionClickListener.handleVersionClick((VersionClickListener) stateTemp[0], (View) stateTemp[1],
    (JoinPoint) stateTemp[2]);
  return null;
 }
}
