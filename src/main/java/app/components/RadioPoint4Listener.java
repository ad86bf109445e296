/*
 * Singleton click handler for radio_point_4 that stores dice point 4 in DebugSettings, which
 * DebugActivity later restores by checking radio_point_4. The only state it changes is
 * DebugSettings.INSTANCE. onClickBody is a second static entry with the same effect as
 * handleClick. onClick routes the click through ClickInterceptor in a ViewBindAction6 runner
 * instead of running either method inline.
 */
package app.components;

import android.view.View;

import app.tracking.ViewBindAction6;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint4Listener implements View.OnClickListener {
    public static final RadioPoint4Listener INSTANCE = new RadioPoint4Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint4Listener() {
    }

    /**
     * Builds the static join-point part once when the class loads.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint4Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$4", "android.view.View", "it", "", "void"),
                59
        );
    }

    public static final void handleClick(RadioPoint4Listener self, View it, JoinPoint joinPoint) {
        // Overwrites the stored dice point with 4.
        DebugSettings.INSTANCE.setDicePoint(4);
    }

    /**
     * Forwards its three arguments unchanged to handleClick, so the two methods have the same
     * effect.
     */
    public static final void onClickBody(RadioPoint4Listener self, View it, JoinPoint joinPoint) { handleClick(self, it, joinPoint); }

    @Override
    public final void onClick(View v) {
        RadioPoint4Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Same order as the parameters of handleClick and onClickBody.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewBindAction6 viewTk6 = new ViewBindAction6(args);
        clickInterceptor.hookClick(viewTk6.linkClosureAndJoinPoint(0x11010));
    }

}
