/*
 * When run, this task unpacks its stored array as listener, view and join point and calls
 * JumpWebListener.handleClick; run's own args are ignored.
 */
package app.tracking;

import app.components.JumpWebListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ThirdActionRunner extends BaseTask {
   public ThirdActionRunner(Object[] objArray) {
      super(objArray);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      JumpWebListener.handleClick((JumpWebListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
