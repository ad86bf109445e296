/*
 * Click handler for the check-in button of SignDailyActivity. onClick does not run the check-in
 * itself. It builds an AspectJ JoinPoint from the static part prepared in the static initializer.
 * It then passes the listener, the view and that join point in a GenericViewTask to
 * ClickInterceptor. handleClick holds the click logic and takes those same three values. When
 * today is not yet signed and the network is up, it logs an analytics event and asks the activity
 * to check in.
 */
package app.components;

import android.content.Context;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import app.tracking.Analytics2;
import app.tracking.Checks;
import app.tracking.DeviceInfo3;
import app.tracking.GenericViewTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ToastHelper;

public final class CheckInClickListener implements android.view.View.OnClickListener {
    /**
     * Filled once by initStaticPart in the static initializer; every onClick reuses it to build
     * its JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SignDailyActivity activity;

    public static final void handleClick(CheckInClickListener listener, View view, JoinPoint joinPoint) {
        if (SignDailyActivity.getHelperOf(listener.activity).isTodaySigned()) {
            if (listener.activity.isFinishing() || listener.activity.isDestroyed()) {
                return;
            }
        } else {
            // Offline: shows the network-error toast on the application context and returns before
            // any analytics event or check-in request.
            if (!DeviceInfo3.INSTANCE.isNetworkAvailable((Context) listener.activity)) {
                ToastHelper toast = ToastHelper.INSTANCE;
                Context appContext = listener.activity.getApplicationContext();
                String text = listener.activity.getString(R.string.ix);
                Checks.checkNotNullExpressionValue(text, "getString(R.string.network_error)");
                toast.showToast(appContext, text);
                return;
            }
            // Event fields mirror the day-item click in SignDailyActivity, with today's index as
            // the record.
            Map<String, Object> map = new HashMap<>();
            map.put("action", "click");
            map.put("record", SignDailyActivity.getHelperOf(listener.activity).getTodayIndex());
            map.put("click_record", "check_in");
            Analytics2.instance.send("check_in_popup", map);
            // Passes true here, while the day-item click path in the activity passes false.
            SignDailyActivity.requestCheckInFor(listener.activity, true);
        }
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, it);
        ClickInterceptor.aspectOf().onViewClick(new GenericViewTask(new Object[]{this, it, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("CPSignDailyActivity.kt", CheckInClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.signday.CPSignDailyActivity$initListeners$3", "android.view.View", "it", "", "void"), 132);
    }

    static {
        initStaticPart();
    }

    CheckInClickListener(SignDailyActivity outer) {
        this.activity = outer;
    }
}
