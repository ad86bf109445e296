package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTaskFour extends BaseTask {
    public ViewTaskFour(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        ConfirmClickListener.handleClick(
          (ConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
    
}
