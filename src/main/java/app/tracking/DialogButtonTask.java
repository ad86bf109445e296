/*
 * Runs a deferred dialog-button action. It reads slots 0 to 3 of the inherited state array as a
 * dismisser, a dialog, a value passed through ContextUnwrapper.unwrap and a join point. It hands
 * them to TokenDismisser.saveTokenAndDismiss and returns null.
 */
package app.tracking;

import app.ui.TokenDismisser;

import android.content.DialogInterface;
import org.aspectj.lang.JoinPoint;

public class DialogButtonTask extends BaseTask {
    public DialogButtonTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TokenDismisser.saveTokenAndDismiss((TokenDismisser) state[0], (DialogInterface) state[1], ContextUnwrapper.unwrap(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
