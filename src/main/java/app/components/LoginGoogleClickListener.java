/*
 * Handles taps on the login page's Google button. Each click goes to ClickInterceptor as a
 * ClickEventTask that carries this listener, the view and a join point. The handling logs a
 * ga_click event, then starts Google sign-in through the activity if the network is available.
 * Otherwise it shows a network error toast and leaves the page as it is.
 */
package app.components;

import android.content.Context;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.Checks;
import app.tracking.ClickEventTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ToastHelper;
import app.tracking.DeviceInfo3;
import app.tracking.PlatformType;

public final class LoginGoogleClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every click; it describes the onClick execution
     * that each join point refers to.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CpLoginActivity activity;

    static {
        initJoinPoint();
    }

    LoginGoogleClickListener(CpLoginActivity cpLoginActivity) {
        this.activity = cpLoginActivity;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory;
        staticPart = (factory = new JoinPointFactory("CPLoginActivity.kt", LoginGoogleClickListener.class))
                .makeJP("method-execution",
                factory.createMethodSignature("11", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.login.view.CPLoginActivity$initListeners$2", "android.view.View",
                "it", "", "void"), 128);
    }

    // Body of the click, run through the click interceptor.
    public static final void onGoogleClicked(LoginGoogleClickListener listener, View view, JoinPoint joinPoint) {
        // The click is logged before the network check, so taps made while offline are logged too.
        CpLoginActivity.access$getDpOf(listener.activity).putParam("login_page", "action", "ga_click");
        if (DeviceInfo3.INSTANCE.isNetworkAvailable((Context) listener.activity)) {
            // Returns as soon as sign-in starts, so the toast below is only for the offline case;
            // the sign-in result arrives later through the activity's callbacks.
            CpLoginActivity.access$signIn(listener.activity, PlatformType.GOOGLE);
            return;
        }
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context applicationContext = listener.activity.getApplicationContext();
        String string = listener.activity.getString(R.string.ix);
        Checks.checkNotNullExpressionValue(string, "getString(R.string.network_error)");
        toastHelper.showToast(applicationContext, string);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(staticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, view, joinPoint};
        // onGoogleClicked is not called here; it is reached only through the task handed to the
        // interceptor.
        interceptor.interceptClick(new ClickEventTask(args).linkClosureAndJoinPoint(69648));
    }
}
