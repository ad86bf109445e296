/*
 * Handles the OK tap on the thanks popup that the helpful-button handler opens. onClick routes the
 * click through the interceptor to handleThanksClick. That body logs a "click" on
 * "feedback_thanks_popup" and then finishes the feedback activity.
 */
package app.components;

import android.view.View;

import java.util.HashMap;

import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.HelpfulThanksClickAction;

public final class HelpfulThanksClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Kept so the handler can reach the activity through the listener that built the popup; this
     * class holds no activity field of its own.
     */
    final HelpfulClickListener helpfulClickListener;

    HelpfulThanksClickListener(HelpfulClickListener helpfulClickListener) {
        this.helpfulClickListener = helpfulClickListener;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPUserFeedBackActivity.kt", HelpfulThanksClickListener.class);
        joinPoint = factory.makeEvent("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPUserFeedBackActivity$initListener$1$1", "android.view.View", "it", "", "void"), 90);
    }

    /**
     * Unlike the page events, this one carries no source, only the action. The activity is
     * finished after the event is sent.
     */
    public static final void handleThanksClick(HelpfulThanksClickListener thanksClickListener, View view, JoinPoint joinPoint) {
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        eventLogger.send("feedback_thanks_popup", params);
        thanksClickListener.helpfulClickListener.activity.finish();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);

        // The click body runs through the woven around-advice closure.
        ClickInterceptor.getInstance().hookClick(
                new HelpfulThanksClickAction(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)
        );
    }
}
