/*
 * Replays an intercepted dialog click for ShowTokenDialogClickListener. run() ignores its
 * arguments and forwards state[0] listener, state[1] dialog, state[2] button index and state[3]
 * JoinPoint to showTokenEditor, so the captured array must keep that order and length.
 */
package app.tracking;

import app.components.ShowTokenDialogClickListener;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

public class DialogDismissTask extends BaseTask {

     public DialogDismissTask(Object[] state) {
          super(state);
     }

     @Override
     public Object run(Object[] args) {
          Object[] state = this.state;
          ShowTokenDialogClickListener mOnClickListener = (ShowTokenDialogClickListener) state[0];
          DialogInterface dialog = (DialogInterface) state[1];
          int whichButton = Unboxing.toInt(state[2]);
          final JoinPoint joinPoint = (JoinPoint) state[3];
          ShowTokenDialogClickListener.showTokenEditor(mOnClickListener, dialog, whichButton, joinPoint);
          return null;
     }


}
