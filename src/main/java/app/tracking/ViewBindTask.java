/*
 * Replays a click. run ignores its argument and calls PauseClickListener.onClickBody with the
 * listener, View and JoinPoint stored at state indexes 0, 1 and 2.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.PauseClickListener;
import org.aspectj.lang.JoinPoint;

public class ViewBindTask extends BaseTask {

    public ViewBindTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arg) {
        Object[] args = this.state;
        PauseClickListener.onClickBody((PauseClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
