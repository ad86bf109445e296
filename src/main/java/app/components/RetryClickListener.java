/*
 * The click listener for the retry button on the defeat screen, attached in showLose. onClick
 * wraps the click in a JoinPoint and a RetryClickTask handed to ClickInterceptor. handleClick then
 * calls FightActivity.retryBattle, so this button and the ad-retry image both lead to
 * showRetryDialog's rewarded ad and its resetRound() callback.
 */
package app.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.RetryClickTask;

public final class RetryClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    final  FightActivity activity;

    RetryClickListener(FightActivity activity) {
        this.activity = activity;
    }

    /**
     * The StaticPart is built once at class load and reused by every onClick.
     */
    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPFightAct.kt", RetryClickListener.class);
        String paramString1 = "";
        joinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightAct$showLose$1", "android.view.View", "it", paramString1, "void"), 423);
    }

    public static final void handleClick( RetryClickListener this$0,  View it,  JoinPoint ajc$thisJoinPoint) {
        FightActivity.retryBattle(this$0.activity);
    }

    @Override
    public final void onClick(android.view.View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(joinPoint, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new RetryClickTask(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

}
