package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRulePop.RuleCloseClickListener;
import org.aspectj.lang.JoinPoint;

/**
 * The order of the state slots is fixed: listener at 0, view at 1, join point at 2. The casts
 * below fail if that order changes.
 */
public class HouseRulePopAction extends BaseTask {
    public HouseRulePopAction(Object[] objArr) {
        super(objArr);
    }

    // Runs the original click body with the listener, view and join point held in the closure state.
    @Override
    public Object run(Object[] params) {
        Object[] objArr = this.state;
        RuleCloseClickListener.dismissWithClose((RuleCloseClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
