/*
 * The shared listener for the fight mask. A click still goes through the JoinPoint and
 * ClickInterceptor path, here as a ViewScrollHookTask, but handleClick has an empty body, so the
 * tap is consumed and has no effect.
 */
package app.components;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ViewScrollHookTask;

public final class NoOpClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0;
    public static final NoOpClickListener INSTANCE;

    NoOpClickListener() {
    }

    private static void ajc$preClinit() {
        JoinPointFactory var0 = new JoinPointFactory("CPFightAct.kt", NoOpClickListener.class);
        String var1 = "";
        ajc$tjp_0 = var0.makeStaticPart("method-execution", var0.makeMethodSignature("11",
                "onClick","com.lorsalin.scratch.coin.money.go.win.fight.view"
                        + ".CPFightAct$initView$3", "android.view.View", "it",
                var1, "void"), 93);
    }


    @Override
    public final void onClick(View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new ViewScrollHookTask(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick( NoOpClickListener var0,  View var1,  JoinPoint var2){

    }
    static {
        // ajc$preClinit must run first, so ajc$tjp_0 exists before any click on INSTANCE builds a
        // JoinPoint from it.
        ajc$preClinit();
        INSTANCE = new NoOpClickListener();
    }
}
