/*
 * Replays a rating-star click by casting the three stored state slots to listener, view and join
 * point and passing them to the listener's static handler.
 */
package app.tracking;

import android.view.View;
import app.tracking.MarkDialog.MarkStarClickListener;
import org.aspectj.lang.JoinPoint;

public class ViewClickTask2 extends BaseTask {
    public ViewClickTask2(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MarkStarClickListener.handleClick((MarkStarClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
