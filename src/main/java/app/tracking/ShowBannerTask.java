/*
 * When run, this BaseTask passes its three stored state values to
 * PlayBottomClickListener.onClickBody as the listener, the clicked View and the AspectJ JoinPoint,
 * then returns null.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.PlayBottomClickListener;
import org.aspectj.lang.JoinPoint;

public class ShowBannerTask extends BaseTask {
    public ShowBannerTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] $args) {
        Object[] state = this.state;
        PlayBottomClickListener.onClickBody((PlayBottomClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
