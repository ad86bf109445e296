/*
 * Runs a deferred OK click on the rule pop. run ignores its argument and passes the listener, view
 * and join point from state slots 0 to 2 to trackAndConfirm.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRulePop.RuleOkClickListener;
import org.aspectj.lang.JoinPoint;

public class HouseRulePopHandler extends BaseTask {

    public HouseRulePopHandler(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] data) {
        Object[] first = this.state;
        RuleOkClickListener.trackAndConfirm((RuleOkClickListener) first[0], (View) first[1], (JoinPoint) first[2]);
        return null;
    }
}
