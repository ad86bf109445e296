/*
 * Task that passes a captured click to FullscreenClickListener's static click body, reading the
 * listener, View and JoinPoint from its stored state.
 */
package app.tracking;

import android.view.View;

import com.android.cms.ads.view.FullscreenClickListener;
import org.aspectj.lang.JoinPoint;

public class NativeBindTask extends BaseTask {

   public NativeBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      FullscreenClickListener.onClickBody((FullscreenClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
