/*
 * Singleton click handler for radio_point_3 that stores dice point 3 in DebugSettings.
 * DebugActivity's restore switch turns that value back into a checked radio_point_3. The listener
 * keeps no state of its own. onClick builds a join point from the shared static part and passes
 * it, the listener and the view to ClickInterceptor inside a ViewTaskThree runner.
 */
package app.components;

import android.view.View;

import app.tracking.ViewTaskThree;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint3Listener implements View.OnClickListener {
    public static final RadioPoint3Listener INSTANCE = new RadioPoint3Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint3Listener() {
    }

    /**
     * Prepared once in the static initializer; each click only creates the dynamic join point.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint3Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$3", "android.view.View", "it", "", "void"),
                56
        );
    }

    public static final void handleClick(RadioPoint3Listener self, View it, JoinPoint joinPoint) {
        // Stores the constant 3 regardless of the previous value.
        DebugSettings.INSTANCE.setDicePoint(3);
    }

    @Override
    public final void onClick(View v) {
        RadioPoint3Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Ordered as handleClick's parameters.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewTaskThree viewTk3 = new ViewTaskThree(args);
        clickInterceptor.hookClick(viewTk3.linkClosureAndJoinPoint(0x11010));
    }

}
