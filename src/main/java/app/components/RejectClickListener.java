/*
 * Click handler for the reject button, which the activity installs for every popup type. A click
 * builds a join point from the shared static part and passes the listener, view and join point to
 * ClickInterceptor inside a ViewBindAction2 task. onClickBody and onRejectClick lead to the
 * activity's private declineFight through its static accessor.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ViewBindAction2;

public final class RejectClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and reused by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final FightReceiveActivity activity;
    final String type;

    static {
        initJoinPoint();
    }

    RejectClickListener(FightReceiveActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("CPFightReceiveAct.kt", RejectClickListener.class);
        clickJoinPoint = factory.makeAround("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightReceiveAct$onCreate$6", "android.view.View", "it", "", "void"), 160);
    }

    /**
     * Uses only the stored activity and type; the view and the join point are ignored.
     */
    public static final void onRejectClick(RejectClickListener listener, View v, JoinPoint joinPoint) {
        FightReceiveActivity.accessDeclineFight(listener.activity, listener.type);
    }

    @Override
    public final void onClick(View v) {

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(RejectClickListener.clickJoinPoint, this, this, v);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        Object[] arguments = new Object[3];
        arguments[0] = this;
        arguments[1] = v;
        arguments[2] = joinPoint;

        ViewBindAction2 task = new ViewBindAction2(arguments);

        clickInterceptor.hookClick(task.linkClosureAndJoinPoint(69648));

    }
    // the click task calls the body under this name
    public static final void onClickBody(RejectClickListener listener, View view, JoinPoint joinPoint) {
        onRejectClick(listener, view, joinPoint);
    }
}
