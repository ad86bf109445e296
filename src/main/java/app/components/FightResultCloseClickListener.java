/*
 * The click listener for the back button on the defeat screen, attached in showLose. onClick wraps
 * this listener and the view in a JoinPoint and hands a ViewDrawHookTask to ClickInterceptor. The
 * body, handleClick, finishes the activity. The static JoinPoint.StaticPart is created once when
 * the class loads and reused by every click.
 */
package app.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ViewDrawHookTask;

public final class FightResultCloseClickListener implements android.view.View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    final FightActivity activity;

    FightResultCloseClickListener(FightActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPFightAct.kt", FightResultCloseClickListener.class);
        String paramString1 = "";
        joinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightAct$showLose$3", "android.view.View", "it", paramString1, "void"), 429);
    }

    /**
     * Unlike the victory back button, this publishes no prize and leaves rewardClaimed false, so
     * onDestroy still publishes TURN_FINISH for "event" and "empty" battles.
     */
    public static final void handleClick( FightResultCloseClickListener this$0,  View it,  JoinPoint ajc$thisJoinPoint) {
        this$0.activity.finish();
    }

    // the click is routed through the click aspect, which then runs handleClick
    @Override
    public final void onClick(android.view.View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(joinPoint, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new ViewDrawHookTask(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

}
