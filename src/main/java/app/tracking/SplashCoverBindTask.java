/*
 * Task that passes a captured skip click to SkipClickListener's static handler, reading the
 * listener, View and JoinPoint from its stored state.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.splash.SkipClickListener;
import org.aspectj.lang.JoinPoint;

public class SplashCoverBindTask extends BaseTask {

   public SplashCoverBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      SkipClickListener.handleSkipClick((SkipClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
