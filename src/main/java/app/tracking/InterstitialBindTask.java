/*
 * Task that passes a captured click to AudioOffClickListener's static click body, reading the
 * listener, View and JoinPoint from its stored state.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.AudioOffClickListener;
import org.aspectj.lang.JoinPoint;

public class InterstitialBindTask extends BaseTask {

   public InterstitialBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      AudioOffClickListener.onClickBody((AudioOffClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
