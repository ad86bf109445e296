package app.tracking;

import app.components.HouseCloseClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class DialogClickTask3 extends BaseTask {
    public DialogClickTask3(Object[] args) {
        super(args);
    }

    // Runs the click body with the target, view and join point held in state
    @Override
    public Object run(Object[] args) {
        HouseCloseClickListener.onCloseClick(((HouseCloseClickListener) ((Object[]) (state))[0]), (View) ((Object[]) (state))[1], (JoinPoint) ((Object[]) (state))[2]);
        return null;
    }
}
