package app.tracking;

import ui.login.LoginPopup$LoginCloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class PopupActionTask extends BaseTask {

    public PopupActionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LoginPopup$LoginCloseClickListener.onCloseClicked(
                (LoginPopup$LoginCloseClickListener)this.state[0] ,
                (View)this.state[1] ,
                (JoinPoint)this.state[2]);
        return null;
    }
}
