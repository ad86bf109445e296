package app.tracking;

import android.view.View;

import com.android.cms.ads.activity.CloseClickListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the intercepted click handler body of {@link CloseClickListener}.
 */
public class ClosureJoinPoint extends AroundClosure {
    public ClosureJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.onClickAdvice((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
