package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightButton$1;
import org.aspectj.lang.JoinPoint;

public class FightButtonClickTask extends BaseTask {

    public FightButtonClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        // Invokes the original click handler with the captured listener, view and join data.
        FightButton$1.onClickAdvice((FightButton$1)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
