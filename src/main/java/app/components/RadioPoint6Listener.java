/*
 * Singleton click handler for radio_point_6 that stores dice point 6 in DebugSettings. 6 is the
 * highest value DebugActivity's restore switch turns into a checked radio. No state is kept beyond
 * DebugSettings.INSTANCE. onClickBody is a second entry that forwards to handleClick. onClick
 * sends the listener, the view and a fresh join point to ClickInterceptor in a ViewBindAction9
 * runner.
 */
package app.components;

import android.view.View;

import app.tracking.ViewBindAction9;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPoint6Listener implements View.OnClickListener {
    public static final RadioPoint6Listener INSTANCE = new RadioPoint6Listener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPoint6Listener() {
    }

    /**
     * Builds the shared static part during class initialization.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPoint6Listener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$6", "android.view.View", "it", "", "void"),
                65
        );
    }

    public static final void handleClick(RadioPoint6Listener self, View it, JoinPoint joinPoint) {
        // Stores the constant 6 in place of any earlier choice.
        DebugSettings.INSTANCE.setDicePoint(6);
    }

    /**
     * Same effect as handleClick, since it only passes its three arguments through.
     */
    public static final void onClickBody(RadioPoint6Listener self, View it, JoinPoint joinPoint) { handleClick(self, it, joinPoint); }

    @Override
    public final void onClick(View v) {
        RadioPoint6Listener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Ordered as handleClick's and onClickBody's parameters.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewBindAction9 viewTk9 = new ViewBindAction9(args);
        clickInterceptor.hookClick(viewTk9.linkClosureAndJoinPoint(0x11010));
    }

}
