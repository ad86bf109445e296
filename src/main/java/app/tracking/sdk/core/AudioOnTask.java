/*
 * Holds the captured listener, view and join point at state indexes 0 to 2. run replays the
 * listener's click body with them and ignores its own argument.
 */
package app.tracking.sdk.core;

import android.view.View;

import com.android.cms.ads.view.AudioOnClickListener;
import org.aspectj.lang.JoinPoint;

import app.tracking.BaseTask;

// Around-advice closure of AudioOnClickListener.onClick: proceeding runs the listener's click body.
public class AudioOnTask extends BaseTask {

   public AudioOnTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      // The casts rely on state having been built in exactly that order.
      AudioOnClickListener.onClickBody((AudioOnClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
