/*
 * Handles taps on the login page's close button. Each click goes to ClickInterceptor as a
 * PopupActionTask that carries this listener, the view and a join point. The handling itself logs
 * a close event to the page's sink and then closes the activity.
 */
package app.components;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.PopupActionTask;

public final class LoginCloseClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every click; it describes the onClick execution
     * that each join point refers to.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CpLoginActivity activity;

    static {
        initJoinPoint();
    }

    LoginCloseClickListener(CpLoginActivity cpLoginActivity) {
        this.activity = cpLoginActivity;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory;
        staticPart = (factory = new JoinPointFactory("CPLoginActivity.kt", LoginCloseClickListener.class))
                .makeJP("method-execution",
                factory.createMethodSignature("11", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.login.view.CPLoginActivity$initListeners$1", "android.view.View",
                "it", "", "void"), 124);
    }

    // Body of the click, run through the click interceptor.
    public static final void onCloseClicked(LoginCloseClickListener listener, View view, JoinPoint joinPoint) {
        // The close is logged before the activity closes, while the sink is still reachable.
        CpLoginActivity.access$getDpOf(listener.activity).putParam("login_page", "action", "close");
        listener.activity.closeActivity();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(staticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, view, joinPoint};
        // onCloseClicked is not called here; it is reached only through the task handed to the
        // interceptor.
        interceptor.interceptClick(new PopupActionTask(args).linkClosureAndJoinPoint(69648));
    }
}
