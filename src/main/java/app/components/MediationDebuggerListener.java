/*
 * Singleton click handler for the btn_max_test button that opens the AppLovin SDK's mediation
 * debugger. handleClick gets the SDK instance from the application context in AppHost, so it needs
 * no activity reference and one INSTANCE serves every click. onClick does not call handleClick
 * itself; it builds a join point and passes ClickInterceptor a ViewTaskFive runner holding the
 * listener, the view and that join point.
 */
package app.components;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;

import app.tracking.AppHost;
import app.tracking.ClickInterceptor;
import app.tracking.ViewTaskFive;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class MediationDebuggerListener implements View.OnClickListener {
    /**
     * The one instance that DebugActivity attaches; it keeps no per-click state.
     */
    public static final MediationDebuggerListener INSTANCE = new MediationDebuggerListener();

    private static JoinPoint.StaticPart clickJoinPoint;


    static {
        initJoinPoints();
    }

    MediationDebuggerListener() {
    }

    /**
     * Runs during class initialization, so clickJoinPoint is set before any onClick can read it.
     */
    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("DebugActivity.kt", MediationDebuggerListener.class);

        clickJoinPoint = jpf.makeStaticPart(
                "method-execution",
                jpf.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.debug.DebugActivity$onCreate$10", "android.view.View", "it", "", "void"),
                87
        );
    }

    public static final void handleClick(MediationDebuggerListener self, View it, JoinPoint joinPoint) {
        AppLovinSdk.getInstance(AppHost.Companion.getContext()).showMediationDebugger();
    }

    @Override
    public final void onClick(View v) {
        MediationDebuggerListener _this = this;
        View v_it = v;

        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, _this, _this, v_it);

        ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();
        // Same order as handleClick's parameters, which the runner receives as one array.
        Object[] args = new Object[]{_this, v_it, joinPoint};
        // 传递给切片方法
        ViewTaskFive viewTk5 = new ViewTaskFive(args);
        clickInterceptor.hookClick(viewTk5.linkClosureAndJoinPoint(0x11010));
    }

}
