package app.tracking;

import android.view.View;

import com.android.cms.ads.view.ad.ClickListener;
import org.aspectj.lang.JoinPoint;

// Around-advice closure of the video ad's ClickListener.onClick: proceeding runs its click body.
public class ClosureBuilder extends BaseTask {

   public ClosureBuilder(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      ClickListener.onClickAdvice((ClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
