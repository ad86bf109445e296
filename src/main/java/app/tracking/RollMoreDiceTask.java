/*
 * Task that reads an ActionClickListener, a View and a JoinPoint from its stored state array and
 * passes them to ActionClickListener.handleActionClick, returning null.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.home.newuser.RollMoreDicePop.ActionClickListener;
import org.aspectj.lang.JoinPoint;

public class RollMoreDiceTask extends BaseTask {
    public RollMoreDiceTask(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        // Values come from the stored this.state array, not from the state parameter passed to
        // run.
        Object[] state2 = this.state;
        ActionClickListener.handleActionClick((ActionClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
