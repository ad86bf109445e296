/*
 * Singleton click handler for radio_online that sets the network environment in DebugSettings to
 * 0. DebugActivity maps that value back to checking radio_online the next time it is created. The
 * listener holds no state; the value lives only in DebugSettings.INSTANCE. Clicks are routed
 * through ClickInterceptor in a RadioOnlineClickTask runner together with a join point, not by
 * calling handleClick directly.
 */
package app.components;

import android.view.View;

import app.tracking.RadioOnlineClickTask;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioOnlineListener implements View.OnClickListener {
    public static final RadioOnlineListener INSTANCE = new RadioOnlineListener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioOnlineListener() {
    }

    /**
     * Called from the static initializer, so the static part exists before INSTANCE can deliver a
     * click.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioOnlineListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$8", "android.view.View", "it", "", "void"),
                80
        );
    }

    /**
     * Writes 0 with no check of the current value, so clicking an already selected button just
     * stores 0 again.
     */
    public static final void handleClick(RadioOnlineListener self, View it, JoinPoint joinPoint) {
        DebugSettings.INSTANCE.setNetEnvir(0);
    }

    @Override
    public final void onClick(View v) {
        RadioOnlineListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Arguments are laid out as handleClick expects them.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        RadioOnlineClickTask viewTk3 = new RadioOnlineClickTask(args);
        clickInterceptor.hookClick(viewTk3.linkClosureAndJoinPoint(0x11010));
    }

}
