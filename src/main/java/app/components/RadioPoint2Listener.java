/*
 * Singleton click handler for radio_point_2 that stores dice point 2 in DebugSettings, the value
 * DebugActivity later restores by checking radio_point_2. All state is in DebugSettings.INSTANCE,
 * so one shared INSTANCE is enough. Instead of calling handleClick, onClick builds a join point
 * and hands ClickInterceptor a FirstActionRunner that carries the listener, the view and that join
 * point.
 */
package app.components;

import android.view.View;

import app.tracking.FirstActionRunner;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint2Listener implements View.OnClickListener {
    public static final RadioPoint2Listener INSTANCE = new RadioPoint2Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint2Listener() {
    }

    /**
     * Runs once during class initialization, so clickJoinPoint is ready before the first click.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint2Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$2", "android.view.View", "it", "", "void"),
                53
        );
    }

    public static final void handleClick(RadioPoint2Listener self, View it, JoinPoint joinPoint) {
        // Replaces whatever dice point was stored before with 2.
        DebugSettings.INSTANCE.setDicePoint(2);
    }

    @Override
    public final void onClick(View v) {
        RadioPoint2Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Packed in handleClick's parameter order.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        FirstActionRunner viewTk1 = new FirstActionRunner(args);
        clickInterceptor.hookClick(viewTk1.linkClosureAndJoinPoint(0x11010));
    }

}
