/*
 * Closes the fight history screen when its close view is clicked, by sending the click through the
 * shared click interceptor. The static initializer builds one join-point description before any
 * click can happen. Each click wraps the listener, the view and a fresh join point into a bound
 * action. That action ends in finishFromClick, which asks the owning activity to finish.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ViewBindAction1;

public final class FightHistoryActivity$CloseClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set once by initPointcuts in the static initializer, so it is
     * filled before onClick reads it.
     */
    private static JoinPoint.StaticPart methodExecutionPoint = null;
    final FightHistoryActivity activity;

    static {
        initPointcuts();
    }

    FightHistoryActivity$CloseClickListener(FightHistoryActivity activity) {
        this.activity = activity;
    }

    private static void initPointcuts() {
        JoinPointFactory factory = new JoinPointFactory("CPFightHistoryActivity.kt", FightHistoryActivity$CloseClickListener.class);
        methodExecutionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightHistoryActivity$initListener$1", "android.view.View", "it", "", "void"), 47);
    }

    /**
     * It is static so the listener arrives as an explicit argument; the view and join point are
     * ignored, and finish on the activity plays its exit animation before closing.
     */
    public static final void finishFromClick(FightHistoryActivity$CloseClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    // The click is routed through the click interceptor, which runs finishFromClick.
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(methodExecutionPoint, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        // The array order of listener, view and join point matches the parameter order of
        // finishFromClick.
        Object[] args = new Object[]{this, view, joinPoint};
        interceptor.hookClick(new ViewBindAction1(args).linkClosureAndJoinPoint(69648));
    }
}
