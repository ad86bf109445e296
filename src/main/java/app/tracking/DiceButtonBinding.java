package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view.CPDiceBtn;
import org.aspectj.lang.JoinPoint;

// Runs the woven onClick body with the captured button, view and join point.
public class DiceButtonBinding extends BaseTask {
    public DiceButtonBinding(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must be button, view, join point in that order, or these casts throw.
        CPDiceBtn.onClick_aroundBody1((CPDiceBtn) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
