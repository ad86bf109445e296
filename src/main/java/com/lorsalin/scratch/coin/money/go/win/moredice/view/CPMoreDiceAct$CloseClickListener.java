/*
 * Handles the close button of the more-dice popup. A click passes through the ClickInterceptor and
 * ends in handleCloseClick, which finishes the owning activity and logs a close event. The static
 * join point that describes onClick is built once when the class loads, and every click reuses it.
 */
package com.lorsalin.scratch.coin.money.go.win.moredice.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.ClickInterceptor;
import app.tracking.CloseClickClosure;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class CPMoreDiceAct$CloseClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint;

   final CPMoreDiceAct activity;

   // The click is routed through the interceptor, which then runs handleCloseClick.
   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, (Object)this, this, view);
      ClickInterceptor.getInstance().hookClick((new CloseClickClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)));
   }

   CPMoreDiceAct$CloseClickListener(CPMoreDiceAct activity) {
      this.activity = activity;
   }

   /**
    * Calling finish runs the activity's own override, so the exit animation plays before the
    * screen actually closes, but the event is logged right away without waiting for the animation.
    */
   public static final void handleCloseClick(CPMoreDiceAct$CloseClickListener listener, View view, JoinPoint thisJoinPoint) {
      listener.activity.finish();
      Map<String, Object> params = new HashMap<>();
      params.put("action", "click");
      params.put("click_record", "close");
      EventLogger.INSTANCE.send("dice_out_popup", params);
   }

   private static void initJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CPMoreDiceAct.kt", CPMoreDiceAct$CloseClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$initView$4", "android.view.View", "it", "", "void"), 84);
   }

   static {
      initJoinPoints();
   }
}
