/*
 * Deferred task that replays a feedback row click by passing its stored listener, view and join
 * point to handleItemClick.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ItemClickAdvice extends BaseTask {
 public ItemClickAdvice(Object[] state) {
  super(state);
 }
 @Override
 public Object run(Object[] state) {
  Object[] stateTemp = this.state;
  FeedbackItemClickListener.handleItemClick((FeedbackItemClickListener) stateTemp[0], (View) stateTemp[1],
    (JoinPoint) stateTemp[2]);
  return null;
 }
}
