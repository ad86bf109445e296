/*
 * Singleton click handler for radio_random that sets the dice point in DebugSettings to 0.
 * DebugActivity treats 0 as the random choice and checks radio_random for it, while 1 to 6 pick a
 * fixed point. The listener has no state of its own. onClickBody forwards to handleClick. onClick
 * routes the click through ClickInterceptor in a ViewBindAction8 runner holding the listener, the
 * view and a new join point.
 */
package app.components;

import android.view.View;

import app.tracking.ViewBindAction8;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioRandomListener implements View.OnClickListener {
    public static final RadioRandomListener INSTANCE = new RadioRandomListener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioRandomListener() {
    }

    /**
     * Prepares the static part once during class initialization.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioRandomListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$7", "android.view.View", "it", "", "void"),
                68
        );
    }

    public static final void handleClick(RadioRandomListener self, View it, JoinPoint joinPoint) {
        // 0 is the value the restore switch maps to radio_random; it replaces any fixed point
        // chosen before.
        DebugSettings.INSTANCE.setDicePoint(0);
    }

    /**
     * Forwards its three arguments unchanged to handleClick, so both have the same effect.
     */
    public static final void onClickBody(RadioRandomListener self, View it, JoinPoint joinPoint) { handleClick(self, it, joinPoint); }

    @Override
    public final void onClick(View v) {
        RadioRandomListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Same order as handleClick's parameters.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewBindAction8 viewTk8 = new ViewBindAction8(args);
        clickInterceptor.hookClick(viewTk8.linkClosureAndJoinPoint(0x11010));
    }

}
