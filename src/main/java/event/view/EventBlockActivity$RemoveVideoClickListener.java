/*
 * Handles the button that removes the roadblock by watching a video. It records the tap on the
 * activity's analytics sink when one is set, then starts the reward ad flow in the activity.
 * onClick only passes the listener, view and join point to ClickInterceptor, and onClickBody holds
 * this logic.
 */
package event.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.ClickInterceptor;
import app.tracking.DialogActionBinding;
import app.tracking.EventSink5;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class EventBlockActivity$RemoveVideoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final EventBlockActivity activity;

    static {
        initJoinPoints();
    }

    EventBlockActivity$RemoveVideoClickListener(EventBlockActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EventBlockActivity.kt", EventBlockActivity$RemoveVideoClickListener.class);
        joinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventBlockActivity$initListener$3", "android.view.View", "it", "", "void"), 116);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        ClickInterceptor.getInstance().hookClick(new DialogActionBinding(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(EventBlockActivity$RemoveVideoClickListener listener, View view, JoinPoint joinPoint2) {
        // When no sink is set, the click goes unlogged but the ad request still runs.
        EventSink5 access$getAnalytics$p = EventBlockActivity.access$getAnalytics$p(listener.activity);
        if (access$getAnalytics$p != null) {
            HashMap hashMap = new HashMap();
            String str = "action";
            String str2 = "click";
            hashMap.put(str, str2);
            String str3 = "click_record";
            hashMap.put(str3, "remove_video");
            access$getAnalytics$p.send("mono_popup_show", (Map) hashMap);
        }
        // The loading indicator, the 10-second timeout and finishing with the result code all live
        // in loadRewardAd.
        EventBlockActivity.access$loadRewardAd(listener.activity);
    }
}
