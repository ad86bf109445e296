package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightGuideView$1;
import org.aspectj.lang.JoinPoint;

public class FightGuideTask extends BaseTask {

    public FightGuideTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        FightGuideView$1.advanceState((FightGuideView$1)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
