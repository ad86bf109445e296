/*
 * Click handler for the btn_open_more_dice button that starts CPMoreDiceAct from the DebugActivity
 * it was created with. Unlike the radio listeners it is not a singleton, because the start call
 * needs that activity as its context. onClick builds a join point from the static part prepared at
 * class load. It then gives ClickInterceptor a SecondActionRunner carrying the listener, the view
 * and that join point, and does not call handleClick directly.
 */
package app.components;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct;

import app.tracking.ClickInterceptor;
import app.tracking.SecondActionRunner;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class MoreDiceListener implements View.OnClickListener {

    /**
     * Set once in the constructor from DebugActivity.onCreate; handleClick reads it on each click
     * as the context to start from.
     */
    final DebugActivity debugActivity;
    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    MoreDiceListener(DebugActivity debugActivity) {
        this.debugActivity = debugActivity;
    }

    /**
     * Prepares the static join-point part once per class; every click reuses it and only allocates
     * the dynamic JoinPoint.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", MoreDiceListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$13", "android.view.View", "it", "", "void"),
                114
        );
    }

    public static final void handleClick(MoreDiceListener self, View it, JoinPoint joinPoint) {
        CPMoreDiceAct.Companion.start(self.debugActivity);
    }

    @Override
    public final void onClick(View v) {
        MoreDiceListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Order matches handleClick's parameters: self, view, join point.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        SecondActionRunner viewTk2 = new SecondActionRunner(args);
        clickInterceptor.hookClick(viewTk2.linkClosureAndJoinPoint(0x11010));
    }

}
