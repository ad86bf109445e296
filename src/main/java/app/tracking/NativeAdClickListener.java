/*
 * Click listener that NativeAdHolder installs on a native ad view. onClick does not run the click
 * logic itself. It builds a join point for the call, packs this listener, the view and that join
 * point into a ViewBindTask2 closure, and passes it to the ClickInterceptor aspect's aroundClick.
 * onClickAdvice stops tracking on the holder's AdInfo and then notifies the holder.
 */
package app.tracking;

import android.view.View;
import org.aspectj.lang.JoinPoint;

final class NativeAdClickListener implements View.OnClickListener {
   /**
    * Built once when the class loads and shared by every click, so each call only has to create
    * the per-call join point.
    */
   private static JoinPoint.StaticPart joinPoint;
   final NativeAdHolder holder;

   static {
      initJoinPoint();
   }

   NativeAdClickListener(NativeAdHolder holder) {
      this.holder = holder;
   }

   private static void initJoinPoint() {
      JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), NativeAdClickListener.class);
      joinPoint = factory.makeStaticPart(StringDecoder.decode(""), factory.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 45);
   }

   // Click body, run by the aspect through the closure.
   static final void onClickAdvice(NativeAdClickListener listener, View view, JoinPoint clickPoint) {
      // Tracking stops before the holder is notified, so AdInfo tracking is already off when
      // notifyAdLoaded runs.
      NativeAdHolder.getNativeAd(listener.holder).stopTracking();
      listener.holder.notifyAdLoaded();
   }

   @Override
   public final void onClick(View view) {
      JoinPoint clickPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
      ClickInterceptor aspect = ClickInterceptor.aspectOf();
      Object[] args = new Object[]{this, view, clickPoint};
      aspect.aroundClick(new ViewBindTask2(args).linkClosureAndJoinPoint(69648));
   }
}
