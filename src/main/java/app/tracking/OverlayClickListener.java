/*
 * Handles taps on the overlay's touch handle by reporting each click and then forwarding it to
 * every PageModule of its OverlayPanel. The static initializer builds one JoinPoint static part
 * before any click. onClick wraps each click in a join point carrying the clicked view and hands
 * it to ClickRecorder's shared instance. It then calls onClick on each item in the panel's current
 * item list.
 */
package app.tracking;

import android.view.View;

import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

final class OverlayClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$staticPart;
   final OverlayPanel overlayPanel;

   // builds the static part of the intercepted click call
   private static void ajc$preClinit() {
      JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), OverlayClickListener.class);
      ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""),
              factory.makeMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""),
              StringDecoder.decode(""),
              StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 96);
   }

   @Override
   public final void onClick(View it) {
      JoinPoint callPoint = JoinPointFactory.makeCallPoint(ajc$staticPart, this, this, it);
      handleClick_aroundBody1(this, it, callPoint, ClickInterceptor.getInstance(), (ProceedingJoinPoint)callPoint);
   }

   /**
    * Tracking runs only when the join point's first argument is a View; otherwise tracking is
    * skipped but the item callbacks still run.
    */
   private static final void handleClick_aroundBody1(OverlayClickListener listener, View it, JoinPoint callPoint, ClickInterceptor clickInterceptor, ProceedingJoinPoint invocation) {
      Checks.checkParameter(invocation, StringDecoder.decode(""));
      Object[] args = invocation.getArgs();
      if (!(args.length == 0) && invocation.getArgs()[0] instanceof View) {
         ClickRecorder tracker = ClickRecorder.Companion.getInstance();
         Object target = invocation.getArgs()[0];
         if (target == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         }

         tracker.trackClick((View)target);
      }

      handleClick_aroundBody3(listener, it, invocation);
   }

   /**
    * Reads the panel's private list through its static accessor, so items set on the panel after
    * construction are seen on the next tap; a panel with no items set fails here.
    */
   private static final void handleClick_aroundBody3(OverlayClickListener listener, View it, JoinPoint callPoint) {
      List items = OverlayPanel.access$getItems$p(listener.overlayPanel);
      if (items == null) {
         Checks.throwNpe();
      }

      for (PageModule<?> item : (List<PageModule<?>>)items) {
         item.onClick();
      }

   }

   OverlayClickListener(OverlayPanel overlayPanel) {
      this.overlayPanel = overlayPanel;
   }

   static {
      ajc$preClinit();
   }
}
