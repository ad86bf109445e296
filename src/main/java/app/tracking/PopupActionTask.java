/*
 * run ignores its args and passes state slots 0, 1 and 2, cast to LoginCloseClickListener, View
 * and AspectJ join point, to onCloseClicked, then returns null.
 */
package app.tracking;

import app.components.LoginCloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class PopupActionTask extends BaseTask {

    public PopupActionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LoginCloseClickListener.onCloseClicked(
                (LoginCloseClickListener)this.state[0] ,
                (View)this.state[1] ,
                (JoinPoint)this.state[2]);
        return null;
    }
}
