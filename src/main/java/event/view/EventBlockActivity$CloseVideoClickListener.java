/*
 * Handles taps on the close button of the roadblock screen in two stages, chosen by whether the
 * diamond-removal button is visible. onClick packs the listener, the tapped view and a join point
 * built from the shared static part into a binding for ClickInterceptor. onClickBody holds the
 * click logic and reaches the activity's private analytics sink and view cache through its static
 * accessors. The first stage reveals the diamond button and moves the activity to a new analytics
 * sink, while the second logs the tap and closes the screen.
 */
package event.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AppIds;
import app.tracking.ClickInterceptor;
import app.tracking.CoinActionBinding;
import app.tracking.EventRewardManager;
import app.tracking.EventSink5;
import app.tracking.EventSinkFactory;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class EventBlockActivity$CloseVideoClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; each click pairs it with
     * the current listener and view.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * The owning screen, used for view lookups, for its analytics sink and for finishing.
     */
    final EventBlockActivity activity;

    static {
        initJoinPoints();
    }

    EventBlockActivity$CloseVideoClickListener(EventBlockActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EventBlockActivity.kt", EventBlockActivity$CloseVideoClickListener.class);
        joinPoint = factory.makeJoinPointStaticPart("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventBlockActivity$initListener$2", "android.view.View", "it", "", "void"), 89);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint makeJoinPoint = JoinPointFactory.createJoinPoint(joinPoint, this, this, view);
        ClickInterceptor.getInstance().hookClick(new CoinActionBinding(new Object[]{this, view, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(EventBlockActivity$CloseVideoClickListener listener, View view, JoinPoint joinPoint2) {
        LinearLayout linearLayout = (LinearLayout) listener.activity._$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
        // Null when the view is absent, which sends control to the else branch, so a missing
        // diamond button makes the close tap finish at once.
        Boolean valueOf = linearLayout != null ? Boolean.valueOf(linearLayout.getVisibility() == View.VISIBLE) : null;
        // First close tap reveals the diamond option; a second one leaves the screen
        if (valueOf != null && !valueOf.booleanValue()) {
            // The click is logged on the sink that is current before the switch below. That is
            // normally the roadblock_1 sink from initView, since only that branch hides the
            // button.
            EventSink5 access$getAnalytics$p = EventBlockActivity.access$getAnalytics$p(listener.activity);
            if (access$getAnalytics$p != null) {
                HashMap hashMap = new HashMap();
                String str = "action";
                String str2 = "click";
                hashMap.put(str, str2);
                String str3 = "click_record";
                hashMap.put(str3, "remove_close_video_1");
                access$getAnalytics$p.send("mono_popup_show", (Map) hashMap);
            }
            // One animation instance is attached and started, and then the view is made visible,
            // so the animation plays as the button appears.
            Animation loadAnimation = AnimationUtils.loadAnimation(listener.activity, R.anim.m);
            LinearLayout linearLayout2 = (LinearLayout) listener.activity._$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
            if (linearLayout2 != null) {
                linearLayout2.setAnimation(loadAnimation);
            }
            LinearLayout linearLayout3 = (LinearLayout) listener.activity._$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
            if (linearLayout3 != null) {
                linearLayout3.startAnimation(loadAnimation);
            }
            LinearLayout linearLayout4 = (LinearLayout) listener.activity._$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
            if (linearLayout4 != null) {
                linearLayout4.setVisibility(View.VISIBLE);
            }
            // Marks the diamond stage as seen, so the next opening of the screen starts with the
            // button already shown.
            EventRewardManager.Companion.getInstance().setRoundBlockShown(true);
            EventBlockActivity activity = listener.activity;
            EventSinkFactory eventSinkFactory = EventSinkFactory.INSTANCE;
            HashMap hashMap2 = new HashMap();
            String str4 = "roadblock_2";
            hashMap2.put("type", str4);
            // From here on every event goes to a sink tagged roadblock_2, including the later
            // remove_close_video_2 click.
            EventBlockActivity.access$setAnalytics$p(activity, eventSinkFactory.create(hashMap2));
            EventSink5 access$getAnalytics$p2 = EventBlockActivity.access$getAnalytics$p(listener.activity);
            if (access$getAnalytics$p2 != null) {
                String str5 = "mono_popup_show";
                String str6 = "action";
                String str7 = "show";
                access$getAnalytics$p2.putParam(str5, str6, str7);
            }
        } else {
            EventSink5 access$getAnalytics$p3 = EventBlockActivity.access$getAnalytics$p(listener.activity);
            if (access$getAnalytics$p3 != null) {
                HashMap hashMap3 = new HashMap();
                String str8 = "action";
                String str9 = "click";
                hashMap3.put(str8, str9);
                String str10 = "click_record";
                hashMap3.put(str10, "remove_close_video_2");
                access$getAnalytics$p3.send("mono_popup_show", (Map) hashMap3);
            }
            // Goes through the activity's animated finish but sets no result code, unlike the two
            // removal paths.
            listener.activity.finish();
        }
    }
}
