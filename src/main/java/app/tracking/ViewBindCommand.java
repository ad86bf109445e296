/*
 * Task wrapper whose run ignores its argument and calls AdChoicesClickListener.openUrl with the
 * listener, view and join point stored in its state array.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewBindCommand extends BaseTask {
    public ViewBindCommand(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // The state array must hold at least three entries of these types, in this order, or the
        // casts fail.
        AdChoicesClickListener.openUrl((AdChoicesClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
