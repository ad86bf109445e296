/*
 * Handles a tap on the feedback screen's back image. onClick wraps the click in a join point and
 * hands it to the click interceptor; handleBackClick is the body that runs. It logs a "back"
 * action on "feedback_page" with the activity's source, then finishes the activity. The static
 * part that onClick reads is built once, when the class loads.
 */
package app.components;

import android.view.View;

import java.util.HashMap;

import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.BackClickAction;

public final class BackClickListener implements View.OnClickListener {

    /**
     * Set by the static initializer before any instance exists, then shared by every click on
     * every instance.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    final UserFeedBackActivity activity;

    BackClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPUserFeedBackActivity.kt", BackClickListener.class);
        joinPoint = factory.makeEvent("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPUserFeedBackActivity$initListener$3", "android.view.View", "it", "", "void"), 126);
    }

    /**
     * Logs before finishing so the event goes out while the activity is still open; the joinPoint
     * argument is not read.
     */
    public static final void handleBackClick(BackClickListener clickListener, View view, JoinPoint joinPoint) {
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "back");
        params.put("source", UserFeedBackActivity.getSourceOf(clickListener.activity));
        eventLogger.send("feedback_page", params);
        clickListener.activity.finish();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);

        // The click body runs through the woven around-advice closure.
        ClickInterceptor.getInstance().hookClick(
                new BackClickAction(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)
        );
    }
}
