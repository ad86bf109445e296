/*
 * Task that passes a captured click to ClickListener's static advice, reading the listener, View
 * and JoinPoint from its stored state.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.ad.ClickListener;
import org.aspectj.lang.JoinPoint;

public class AdViewBindTask extends BaseTask {

   public AdViewBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      ClickListener.onClickAdvice((ClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
