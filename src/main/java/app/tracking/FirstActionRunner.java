/*
 * When run, this task unpacks its stored array as listener, view and join point and calls
 * RadioPoint2Listener.handleClick with them; run's own args are ignored.
 */
package app.tracking;

import app.components.RadioPoint2Listener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class FirstActionRunner extends BaseTask {
   public FirstActionRunner(Object[] objArray) {
      super(objArray);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      RadioPoint2Listener.handleClick((RadioPoint2Listener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
