package app.shared.core.support;

import android.view.View;

import app.tracking.BaseTask;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import org.aspectj.lang.JoinPoint;

// Around closure of CPWebLoadView's overlay click: state is {listener, view, join point}, and
// proceeding runs the listener's click body.
public class ClickClosure extends BaseTask {
    public ClickClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] para) {
        Object[] state = this.state;
        CPWebLoadView.ClickListener.onClickAdvice((CPWebLoadView.ClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
