/*
 * The click listener for the back button on the victory screen, attached in FightActivity.showWin.
 * onClick hands a JoinPoint inside a ViewBindAction5 task to ClickInterceptor, and the body runs
 * in handleClick, also reachable as onClickBody. The body closes the screen and publishes the
 * stored battle prize on the EventBus as a FightPrize.
 */
package app.components;

import android.view.View;

import app.tracking.EventBus;
import app.tracking.FightPrize;
import app.tracking.BattleResultReporter;
import app.tracking.FightResultResponse;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ViewBindAction5;

public final class VictoryBackClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    final FightActivity activity;

    VictoryBackClickListener(FightActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPFightAct.kt", VictoryBackClickListener.class);
        String paramString1 = "";
        joinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightAct$showVictory$1", "android.view.View", "it", paramString1, "void"), 383);
    }

    /**
     * finish() only requests closing, so onDestroy runs later and finds rewardClaimed already
     * true, which suppresses its TURN_FINISH event. The prize type and value come from
     * BattleResultReporter's last result, which initView cleared when the screen opened. With no
     * stored result nothing is published, and rewardClaimed stays false.
     */
    public static final void handleClick( VictoryBackClickListener this$0,  View it,  JoinPoint ajc$thisJoinPoint) {
        this$0.activity.finish();
        FightResultResponse var3 = BattleResultReporter.INSTANCE.getLastResult();
        // publish the prize at most once per throttle interval
        if (var3 != null && FightActivity.getClickThrottle(this$0.activity).isIntervalElapsed()) {
            EventBus var4 = EventBus.instance;
            var4.publish(new FightPrize(var3.getPrizeType(), var3.getPrizeValue()));
            FightActivity.setRewardClaimed(this$0.activity, true);
        }

    }

    @Override
    public final void onClick(android.view.View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(joinPoint, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new ViewBindAction5(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

    // the click task calls the body under this name
    public static final void onClickBody(VictoryBackClickListener listener, View view, JoinPoint joinPoint) {
        handleClick(listener, view, joinPoint);
    }
}
