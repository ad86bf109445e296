/*
 * Handles taps on the claim button of the reward screen. onClick wraps each tap in an AspectJ join
 * point and passes a binding of this listener, the view and that join point to ClickInterceptor.
 * onClickAdvice holds the tap's own work: a "claim" tracking event, the double-reward eligibility
 * check, then finishing the activity.
 */
package app.components;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.ClickInterceptor;
import app.tracking.EventSink5;
import app.tracking.FragmentActionBinding;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class EventRewardActivity$ClaimClickListener implements View.OnClickListener {

    /**
     * Static join-point description built once in the static block; onClick reads it, so
     * initJoinPoint must have run before any click arrives.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final EventRewardActivity activity;

    static {
        initJoinPoint();
    }

    EventRewardActivity$ClaimClickListener(EventRewardActivity activity){this.activity=activity;}

    private static void initJoinPoint() {JoinPointFactory factory = new JoinPointFactory("EventRewardActivity.kt", EventRewardActivity$ClaimClickListener.class);ajc$tjp_0 = factory.makeExecution("method-execution", factory.makeMethodSig("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.EventRewardActivity$initView$1", "android.view.View", "it", "", "void"), 138);
    }

    public static final void onClickAdvice(EventRewardActivity$ClaimClickListener claimClickListener, View view, JoinPoint joinPoint) {
        EventSink5 tracker = EventRewardActivity.getTracker(claimClickListener.activity);
        if (tracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "click");
            params.put("click_record", "claim");
            tracker.send("mono_popup_show", (Map) params);
        }

        // Eligibility must be computed before finish(), because finish() sets the exiting flag and
        // computeDoubleRewardEligibility returns early once that flag is set.
        EventRewardActivity.computeEligibility(claimClickListener.activity);
        claimClickListener.activity.finish();
    }

    @Override
    public final void onClick(View v) {JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, v);ClickInterceptor clickInterceptor = ClickInterceptor.getInstance();Object[] closureArgs = new Object[]{this,v, joinPoint};clickInterceptor.hookClick(new FragmentActionBinding(closureArgs).linkClosureAndJoinPoint(69648));}
}
