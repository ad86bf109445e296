package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView$ClickListener;
import org.aspectj.lang.JoinPoint;

/**
 * Around closure of the hand guide's click (CusGuideByHandView$ClickListener): state holds the
 * listener, View and JoinPoint at indexes 0 to 2.
 */
public class GuideHandClosure extends BaseTask {
    public GuideHandClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        CusGuideByHandView$ClickListener.onClickBody((CusGuideByHandView$ClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
