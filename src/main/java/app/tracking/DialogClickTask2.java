/*
 * Replays an intercepted dialog button click. run() ignores its arguments, unpacks the listener,
 * dialog, button index and AspectJ JoinPoint from state positions 0 to 3, and passes them to
 * SaveTokenClickListener.saveToken, so the captured array must keep that order.
 */
package app.tracking;

import app.components.SaveTokenClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

public class DialogClickTask2 extends BaseTask {

     public DialogClickTask2(Object[] state) {
          super(state);
     }

     @Override
     public Object run(Object[] args) {
          Object[] state = this.state;
          SaveTokenClickListener mOnClickListener = (SaveTokenClickListener) state[0];
          DialogInterface dialog = (DialogInterface) state[1];
          int whichButton = Unboxing.toInt(state[2]);
          final JoinPoint joinPoint = (JoinPoint) state[3];
          SaveTokenClickListener.saveToken(mOnClickListener, dialog, whichButton, joinPoint);
          return null;
     }


}
