/*
 * When run, this BaseTask passes its stored state to PauseBottomClickListener.onClickBody. The
 * array must hold the listener, the View and the JoinPoint in that order, or a cast throws
 * ClassCastException.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.PauseBottomClickListener;
import org.aspectj.lang.JoinPoint;

public class ShowInterstitialTask extends BaseTask {

    public ShowInterstitialTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] $args) {
        Object[] state = this.state;
        PauseBottomClickListener.onClickBody((PauseBottomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
