/*
 * The click listener for the ad-retry image on the defeat screen, attached in showLose. The click
 * becomes a JoinPoint handed to ClickInterceptor inside a ViewBindAction3 task. handleClick, also
 * reachable through onClickBody, calls FightActivity.retryBattle, which opens the rewarded-ad flow
 * in showRetryDialog. It acts like RetryClickListener; only the hook task class and the static
 * part differ.
 */
package app.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ViewBindAction3;

public final class RetryAdClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    final FightActivity activity;

    RetryAdClickListener(FightActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPFightAct.kt", RetryAdClickListener.class);
        String paramString1 = "";
        joinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightAct$showLose$2", "android.view.View", "it", paramString1, "void"), 426);
    }

    /**
     * There is no check here: each click that reaches this body starts a new ad request.
     */
    public static final void handleClick( RetryAdClickListener this$0,  View it,  JoinPoint ajc$thisJoinPoint) {
        FightActivity.retryBattle(this$0.activity);
    }

    @Override
    public final void onClick(android.view.View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(joinPoint, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new ViewBindAction3(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

    // the click task calls the body under this name
    public static final void onClickBody(RetryAdClickListener listener, View view, JoinPoint joinPoint) {
        handleClick(listener, view, joinPoint);
    }
}
