/*
 * Click handler for the accept button on push and empty popups. Each click builds an AspectJ join
 * point from the shared static part, packs the listener, view and join point into a
 * ViewTouchHookTask and hands that task to ClickInterceptor. handleClick holds the click body,
 * which asks the activity to accept the fight with the stored fighter and type.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.FighterInfo;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ViewTouchHookTask;

public final class AcceptClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer, before any instance exists, and reused by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final FightReceiveActivity activity;
    final FighterInfo fighterInfo;
    final String type;

    static {
        initJoinPoint();
    }

    AcceptClickListener(FightReceiveActivity activity, FighterInfo fighterInfo, String type) {
        this.activity = activity;
        this.fighterInfo = fighterInfo;
        this.type = type;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("CPFightReceiveAct.kt", AcceptClickListener.class);
        clickJoinPoint = factory.makeAround("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightReceiveAct$onCreate$4", "android.view.View", "it", "", "void"), 148);
    }

    /**
     * Ignores v and joinPoint; it goes through the activity's static accessor because acceptFight
     * is private.
     */
    public static final void handleClick(AcceptClickListener listener, View v, JoinPoint joinPoint) {
        FightReceiveActivity.accessAcceptFight(listener.activity, listener.fighterInfo, listener.type);
    }

    @Override
    public final void onClick(View v) {

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(AcceptClickListener.clickJoinPoint, this, this, v);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        Object[] arguments = new Object[3];
        arguments[0] = this;
        arguments[1] = v;
        arguments[2] = joinPoint;

        ViewTouchHookTask task = new ViewTouchHookTask(arguments);

        clickInterceptor.hookClick(task.linkClosureAndJoinPoint(69648));

    }
}
