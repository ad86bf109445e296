package app.tracking;

import app.components.BoxStatusClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class ViewClickTask extends BaseTask {
   public ViewClickTask(Object[] args) {
       super(args);
   }


   // Runs the click body with the target, view and join point held in state
   @Override
   public Object run(Object[] threadParam) {
       BoxStatusClickListener.onBoxClick((BoxStatusClickListener) ((Object[]) (state))[0], (View) ((Object[]) (state))[1], (JoinPoint) ((Object[]) (state))[2]);
       return null;
   }
}
