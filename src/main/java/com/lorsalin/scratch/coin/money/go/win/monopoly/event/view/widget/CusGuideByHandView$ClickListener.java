/*
 * Handles a tap on the hand-guide view. It builds a join point for the click and passes a closure
 * holding the listener, the clicked view and that join point to the shared ClickInterceptor
 * instance. onClickBody stops the guide's animations, notifies the registered callback and hides
 * the guide.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.GuideHandClosure;

// Clicks are routed through ClickInterceptor; the actual handling runs in onClickBody.
public final class CusGuideByHandView$ClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickStaticPart = null;
   final CusGuideByHandView this$0;

   static {
      initStaticPart();
   }

   private static void initStaticPart() {
      JoinPointFactory factory;
      // Built once when the class loads and reused for every click, so onClick only adds the
      // per-call target and argument.
      onClickStaticPart = (factory = new JoinPointFactory("CusGuideByHandView.kt", CusGuideByHandView$ClickListener.class))
              .makeStaticPart("method-execution",
              factory.makeMethodSignature("11", "onClick",
              "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView$initListeners$1",
              "android.view.View", "it", "", "void"), 42);
   }

   public static final void onClickBody(CusGuideByHandView$ClickListener listener, View view, JoinPoint joinPoint) {
      // Stops the wave and the hand animation before notifying, then removes the guide from
      // layout. The callback goes through the outer class's static accessor because the field is
      // private there, and it may be null after detach.
      listener.this$0.stopGuide();
      CusGuideByHandView.GuideByHandCallBack callBack = CusGuideByHandView.access$getGuideByHandCallBack$p(listener.this$0);
      if (callBack != null) {
         callBack.onGuideClicked();
      }

      listener.this$0.setVisibility(View.GONE);
   }

   @Override
   public final void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
      ClickInterceptor interceptor = ClickInterceptor.getInstance();
      Object[] args = {this, v, joinPoint};
      interceptor.aroundClick(new GuideHandClosure(args).linkClosureAndJoinPoint(69648));
   }

   CusGuideByHandView$ClickListener(CusGuideByHandView view) {
      this.this$0 = view;
   }
}
