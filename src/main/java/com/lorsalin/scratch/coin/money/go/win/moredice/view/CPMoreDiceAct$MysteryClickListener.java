/*
 * Handles the mystery box image of the more-dice popup. Clicks go through the ClickInterceptor to
 * handleMysteryClick, which asks the activity's presenter to load reward info and records the tap.
 * Whether anything happens depends on the activity's mysteryAvailable flag, which its showNotice
 * and showReady callbacks switch off and on.
 */
package com.lorsalin.scratch.coin.money.go.win.moredice.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.MysteryClickClosure;
import app.tracking.TarotPokerRewardPresenter;

public final class CPMoreDiceAct$MysteryClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint;

   final CPMoreDiceAct activity;

   // The click is routed through the interceptor, which then runs handleMysteryClick.
   @Override
   public final void onClick(View view) {
      JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, (Object)this, this, view);
      ClickInterceptor.getInstance().hookClick((new MysteryClickClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)));
   }

   CPMoreDiceAct$MysteryClickListener(CPMoreDiceAct activity) {
      this.activity = activity;
   }

   public static final void handleMysteryClick(CPMoreDiceAct$MysteryClickListener listener, View view, JoinPoint thisJoinPoint) {
      // While a countdown notice is showing, the flag is false, so the click is dropped entirely
      // and no event is logged.
      if (CPMoreDiceAct.access$isMysteryAvailable$p(listener.activity)) {
         TarotPokerRewardPresenter presenter = CPMoreDiceAct.access$getController$p(listener.activity);
         // The presenter may be absent, and the click is still logged in that case.
         if (presenter != null) {
            presenter.loadRewardInfo();
         }

         Map<String, Object> params = new HashMap<>();
         params.put("action", "click");
         params.put("click_record", "mystery_box");
         EventLogger.INSTANCE.send("dice_out_popup", params);
      }
   }

   private static void initJoinPoints() {
      JoinPointFactory factory = new JoinPointFactory("CPMoreDiceAct.kt", CPMoreDiceAct$MysteryClickListener.class);
      joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct$initView$3", "android.view.View", "it", "", "void"), 74);
   }

   static {
      // This sets joinPoint at class load, before any click can use it.
      initJoinPoints();
   }
}
