/*
 * Task that passes a captured image click to ImageClickListener's static handler, reading the
 * listener, View and JoinPoint from its stored state.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.splash.ImageClickListener;
import org.aspectj.lang.JoinPoint;

public class SplashBindTask extends BaseTask {

   public SplashBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      ImageClickListener.handleImageClick((ImageClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
