/*
 * Handles the knife image of the more-dice popup. A click is wrapped with its join point and
 * handed to the ClickInterceptor, and it finally reaches handleKnifeClick, which opens a web page
 * and records the tap. The static join point for onClick is built once, when the class is loaded.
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
import app.tracking.KnifeClickClosure;
import app.tracking.WebPageUrls;

public final class CPMoreDiceAct$KnifeClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint;

   final CPMoreDiceAct activity;

   // The click is routed through the interceptor, which then runs handleKnifeClick.
   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, (Object)this, this, view);
      ClickInterceptor.getInstance().hookClick((new KnifeClickClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)));
   }

   CPMoreDiceAct$KnifeClickListener(CPMoreDiceAct activity) {
      this.activity = activity;
   }

   /**
    * Opens CPWebActivity on the sword wheel page built for the dice source, using the activity as
    * the Context. It then logs a knife_hit click under the same event name the other popup buttons
    * use, and the popup itself is not finished.
    */
   public static final void handleKnifeClick(CPMoreDiceAct$KnifeClickListener listener, View view, JoinPoint thisJoinPoint) {
      CPWebActivity.Companion.start((Context)listener.activity, WebPageUrls.INSTANCE.swordWheelUrl("dice"), 4, "main");
      Map<String, Object> params = new HashMap<>();
      params.put("action", "click");
      params.put("click_record", "knife_hit");
      EventLogger.INSTANCE.send("dice_out_popup", params);
   }

   private static void initJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CPMoreDiceAct.kt", CPMoreDiceAct$KnifeClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$initView$1", "android.view.View", "it", "", "void"), 48);
   }

   static {
      // This runs at class load, before any onClick, so joinPoint is already set when a click
      // builds its JoinPoint.
      initJoinPoints();
   }
}
