package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewTaskOne extends BaseTask {
    public ViewTaskOne(Object[] args) {
        super(args);
    }

    // Runs the intercepted click handler with the captured arguments.
    @Override
    public Object run(Object[] args) {
        CancelClickListener.handleClick(
          (CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
    
}
