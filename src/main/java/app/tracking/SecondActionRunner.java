/*
 * When run, this task unpacks its stored array as listener, view and join point and calls
 * MoreDiceListener.handleClick; run's own args are ignored.
 */
package app.tracking;

import app.components.MoreDiceListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class SecondActionRunner extends BaseTask {
   public SecondActionRunner(Object[] objArray) {
      super(objArray);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      MoreDiceListener.handleClick((MoreDiceListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
