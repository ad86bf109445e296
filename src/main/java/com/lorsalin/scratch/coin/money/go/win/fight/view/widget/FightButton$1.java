/*
 * Shared click listener for FightButton that sends each click through ClickInterceptor. onClick
 * binds a join point for the call and hands hookClick a FightButtonClickTask that wraps this
 * listener, the view and the join point. The static part of the join point is built once in the
 * static initializer.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.view.View;

import app.tracking.FightButtonClickTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class FightButton$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart joinPoint = null;
  public static final FightButton$1 INSTANCE;

  FightButton$1() {
  }

  @Override
  public final void onClick(View view) {
    JoinPoint joinPoint = JoinPointFactory.bind(FightButton$1.joinPoint, this, this, view);
    ClickInterceptor.getInstance().hookClick(new FightButtonClickTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
  }

  public static final void onClickAdvice(FightButton$1 ex, View view, JoinPoint jp) {
    ;
  }

  private static void initJoinPoints() {
    JoinPointFactory joinPointFactory = new JoinPointFactory("FightButton.kt", FightButton$1.class);
    joinPoint = joinPointFactory.makeEvent("method-execution", joinPointFactory.makeSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightButton$1", "android.view.View", "it", "", "void"), 34);
  }
  static {
    // Runs before INSTANCE is created, so joinPoint is set before any listener can receive a
    // click.
    initJoinPoints();
    INSTANCE = new FightButton$1();
  }
}
