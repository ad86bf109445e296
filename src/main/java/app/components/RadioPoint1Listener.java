/*
 * Singleton click handler for radio_point_1 that stores dice point 1 in DebugSettings.
 * DebugActivity reads that value back when it is created and checks radio_point_1 for it. There is
 * no per-instance state, so the single INSTANCE is attached directly. onClick sends the click
 * through ClickInterceptor in a ViewTaskTwo runner that holds the listener, the view and a fresh
 * join point.
 */
package app.components;

import android.view.View;

import app.tracking.ViewTaskTwo;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint1Listener implements View.OnClickListener {
    public static final RadioPoint1Listener INSTANCE = new RadioPoint1Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint1Listener() {
    }

    /**
     * Static part built once at class load and combined with the target and view on each click.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint1Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$1", "android.view.View", "it", "", "void"),
                50
        );
    }

    public static final void handleClick(RadioPoint1Listener self, View it, JoinPoint joinPoint) {
        // Sets the fixed value 1; any earlier choice, including the random option 0, is replaced.
        DebugSettings.INSTANCE.setDicePoint(1);
    }

    @Override
    public final void onClick(View v) {
        RadioPoint1Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Same order as handleClick's parameters.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewTaskTwo viewTk2 = new ViewTaskTwo(args);
        clickInterceptor.hookClick(viewTk2.linkClosureAndJoinPoint(0x11010));
    }

}
