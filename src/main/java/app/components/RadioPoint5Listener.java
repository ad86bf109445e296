/*
 * Singleton click handler for radio_point_5 that stores dice point 5 in DebugSettings, the value
 * DebugActivity maps back to a checked radio_point_5. It holds no state, so the one INSTANCE
 * serves every click. onClickBody simply forwards to handleClick. onClick does not call either
 * one; it wraps the listener, the view and a new join point in a ViewBindAction10 runner for
 * ClickInterceptor.
 */
package app.components;

import android.view.View;

import app.tracking.ViewBindAction10;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint5Listener implements View.OnClickListener {
    public static final RadioPoint5Listener INSTANCE = new RadioPoint5Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint5Listener() {
    }

    /**
     * Called once from the static block, so clickJoinPoint is set before any click.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint5Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$5", "android.view.View", "it", "", "void"),
                62
        );
    }

    public static final void handleClick(RadioPoint5Listener self, View it, JoinPoint joinPoint) {
        // Replaces the stored dice point with 5.
        DebugSettings.INSTANCE.setDicePoint(5);
    }

    /**
     * Forwards its arguments unchanged to handleClick, giving the same effect under a second name.
     */
    public static final void onClickBody(RadioPoint5Listener self, View it, JoinPoint joinPoint) { handleClick(self, it, joinPoint); }

    @Override
    public final void onClick(View v) {
        RadioPoint5Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Laid out as the parameters of handleClick and onClickBody.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewBindAction10 viewTk10 = new ViewBindAction10(args);
        clickInterceptor.hookClick(viewTk10.linkClosureAndJoinPoint(0x11010));
    }

}
