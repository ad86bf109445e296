package app.tracking;

import ui.web.ReloadClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ActivityClickClosure  extends BaseTask {
    public ActivityClickClosure(Object[] states) { super(states); }

    @Override
    public Object run(Object[] para) {
        Object[] state = this.state;
        ReloadClickListener.reloadClickAdvice((ReloadClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
