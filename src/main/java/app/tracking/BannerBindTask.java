package app.tracking;

import android.view.View;

import com.android.cms.ads.view.CollapseClickListener;
import org.aspectj.lang.JoinPoint;

public class BannerBindTask extends BaseTask {

   public BannerBindTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] state) {
      CollapseClickListener.onClickBody((CollapseClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
      return null;
   }
}
