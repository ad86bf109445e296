/*
 * Replays a Google-login click by casting the three slots of the stored argument array to
 * listener, view and join point and forwarding them.
 */
package app.tracking;

import app.components.LoginGoogleClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ClickEventTask extends BaseTask {
    public ClickEventTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        LoginGoogleClickListener.onGoogleClicked((LoginGoogleClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
