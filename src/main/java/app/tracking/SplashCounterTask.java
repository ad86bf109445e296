package app.tracking;

import android.view.View;

import com.dorvitec.business.func.material.enterskip.SkipClickListener;
import org.aspectj.lang.JoinPoint;

public class SplashCounterTask extends BaseTask {
    public SplashCounterTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Calls the skip-click body with the listener, view and join point held in state.
        SkipClickListener splashActivity = (SkipClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SkipClickListener.onSkipClick(splashActivity, view, joinPoint);
        return null;
    }
}
