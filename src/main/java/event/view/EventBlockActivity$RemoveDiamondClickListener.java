/*
 * Handles the diamond-removal button. It logs the tap on the activity's analytics sink, then
 * checks the locally held diamond count against the 5000 cost. It then either shows a toast or
 * asks the activity to spend the diamonds. onClick only hands the listener, view and join point to
 * ClickInterceptor, and onClickBody reaches private activity members through static accessors.
 */
package event.view;

import android.content.Context;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppHost;
import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import app.tracking.EventSink5;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.PrizeDisplay;
import app.tracking.ScratchActionBinding;
import app.tracking.ToastHelper;

public final class EventBlockActivity$RemoveDiamondClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final EventBlockActivity activity;

    static {
        initJoinPoints();
    }

    EventBlockActivity$RemoveDiamondClickListener(EventBlockActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EventBlockActivity.kt", EventBlockActivity$RemoveDiamondClickListener.class);
        joinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventBlockActivity$initListener$4", "android.view.View", "it", "", "void"), 123);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        ClickInterceptor.getInstance().hookClick(new ScratchActionBinding(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(EventBlockActivity$RemoveDiamondClickListener listener, View view, JoinPoint joinPoint2) {
        EventSink5 access$getAnalytics$p = EventBlockActivity.access$getAnalytics$p(listener.activity);
        if (access$getAnalytics$p != null) {
            HashMap hashMap = new HashMap();
            String str = "action";
            String str2 = "click";
            hashMap.put(str, str2);
            String str3 = "click_record";
            hashMap.put(str3, "remove_diamond");
            access$getAnalytics$p.send("mono_popup_show", (Map) hashMap);
        }
        // The check uses the cached count in PrizeDisplay. For example, 4999 shows the toast and
        // returns, while 5000 goes on to the request, which spends exactly 5000.
        if (PrizeDisplay.INSTANCE.getDiamonds() < 5000) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context context = listener.activity;
            AppHost appHost = AppHost.INSTANCE;
            int i = R.string.j4;
            String string = appHost.app().getString(i);
            Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.not_enough_diamond)");
            toastHelper.showToast(context, string);
            return;
        }
        // Loading, the server call and finishing on success all happen in the activity. A failed
        // request leaves this screen open.
        EventBlockActivity.access$requestRemoveRoadBlock(listener.activity);
    }
}
