/*
 * Handles the lucky wheel image of the more-dice popup. The click is wrapped with its join point,
 * passed to the ClickInterceptor, and ends in handleWheelClick, which opens the lucky wheel web
 * page and logs the tap. The static join point used by onClick is created once when the class
 * loads.
 */
package com.lorsalin.scratch.coin.money.go.win.moredice.view;

import app.web.CPWebActivity;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.WebPageUrls;
import app.tracking.WheelClickClosure;

public final class CPMoreDiceAct$WheelClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint;

   final CPMoreDiceAct activity;

   // The click is routed through the interceptor, which then runs handleWheelClick.
   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, (Object)this, this, view);
      ClickInterceptor.getInstance().hookClick((new WheelClickClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)));
   }

   CPMoreDiceAct$WheelClickListener(CPMoreDiceAct activity) {
      this.activity = activity;
   }

   public static final void handleWheelClick(CPMoreDiceAct$WheelClickListener listener, View view, JoinPoint thisJoinPoint) {
      // Starts CPWebActivity on the lucky wheel page for the dice source, then logs a lucky_wheel
      // click under the shared popup event name; unlike the close button, it does not finish the
      // activity.
      CPWebActivity.Companion.start((Context)listener.activity, WebPageUrls.INSTANCE.luckyWheelUrl("dice"), 2, "main");
      Map<String, Object> params = new HashMap<>();
      params.put("action", "click");
      params.put("click_record", "lucky_wheel");
      EventLogger.INSTANCE.send("dice_out_popup", params);
   }

   private static void initJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CPMoreDiceAct.kt", CPMoreDiceAct$WheelClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$initView$2", "android.view.View", "it", "", "void"), 61);
   }

   static {
      // This must run before the first click, so that onClick never passes a null static part.
      initJoinPoints();
   }
}
