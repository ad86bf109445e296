/*
 * Task that reads a CheckClickListener, a View and a JoinPoint from its stored state array and
 * passes them to CheckClickListener.handleClick, returning null.
 */
package app.tracking;

import app.components.CheckClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class DialogShowTask extends BaseTask {
   public DialogShowTask(Object[] objArr) {
      super(objArr);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckClickListener.handleClick((CheckClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
