/*
 * Singleton click handler for radio_pre that sets the network environment in DebugSettings to 1.
 * DebugActivity reads that value back as a checked radio_pre, with 0 being radio_online. The
 * listener is stateless, so one INSTANCE is attached. onClickBody forwards to handleClick. onClick
 * builds a join point and passes ClickInterceptor a ViewBindAction7 runner holding the listener,
 * the view and that join point.
 */
package app.components;

import android.view.View;

import app.tracking.ViewBindAction7;
import app.tracking.DebugSettings;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class RadioPreListener implements View.OnClickListener {
    public static final RadioPreListener INSTANCE = new RadioPreListener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    RadioPreListener() {
    }

    /**
     * Runs once when the class loads, before any click can use clickJoinPoint.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", RadioPreListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$9", "android.view.View", "it", "", "void"),
                83
        );
    }

    public static final void handleClick(RadioPreListener self, View it, JoinPoint joinPoint) {
        // Writes 1 whatever the current environment is.
        DebugSettings.INSTANCE.setNetEnvir(1);
    }

    /**
     * A second entry point with the same effect as handleClick, since it forwards its arguments
     * unchanged.
     */
    public static final void onClickBody(RadioPreListener self, View it, JoinPoint joinPoint) { handleClick(self, it, joinPoint); }

    @Override
    public final void onClick(View v) {
        RadioPreListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Matches the parameter order of handleClick and onClickBody.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewBindAction7 viewTk7 = new ViewBindAction7(args);
        clickInterceptor.hookClick(viewTk7.linkClosureAndJoinPoint(0x11010));
    }

}
