package app.tracking;

import android.content.DialogInterface;

import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogClickTask extends AroundClosure {

    public DialogClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PromptDialog$1$1$1.onClickBody((PromptDialog$1$1$1) state[0], (DialogInterface) state[1], Unboxing.unbox(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
