/*
 * Handles a tap on the "not helpful" button. onClick routes the click through the interceptor to
 * handleNotHelpfulClick. That body requires a tag chosen in the activity's grid. It logs a page
 * click with the tag's label, then opens the feedback web page over the current screen.
 */
package app.components;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem;

import java.util.HashMap;

import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.NotHelpfulClickAction;
import app.tracking.WebPageUrls;
import app.web.CPWebActivity;

public final class NotHelpfulClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    final UserFeedBackActivity activity;

    NotHelpfulClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPUserFeedBackActivity.kt", NotHelpfulClickListener.class);
        joinPoint = factory.makeEvent("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPUserFeedBackActivity$initListener$2", "android.view.View", "it", "", "void"), 109);
    }

    /**
     * Mirrors the helpful handler, up to and including the selection check. The difference is what
     * follows logging: a web page opens instead of a dialog, and nothing here finishes the
     * activity, so the feedback screen remains underneath.
     */
    public static final void handleNotHelpfulClick(NotHelpfulClickListener notHelpfulClickListener, View view, JoinPoint joinPoint) {
        UserFeedBackItem selectedItem = notHelpfulClickListener.activity.getSelectedItem();
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("source", UserFeedBackActivity.getSourceOf(notHelpfulClickListener.activity));
        params.put("click_record", "not_helpful");
        UserFeedBackActivity activity = notHelpfulClickListener.activity;
        if (selectedItem != null) {
            params.put("click_helpful_source", activity.getString(selectedItem.getCategoryItem()));
            eventLogger.send("feedback_page", params);
            // Runs only after the page event has been sent; the URL is the one WebPageUrls gives
            // with its default argument.
            CPWebActivity.Companion.start(notHelpfulClickListener.activity, WebPageUrls.feedbackUrl$default(WebPageUrls.INSTANCE, null, 1, null), 8, "main");
            // Returning here keeps the selected-item path from reaching the throwNpe call meant
            // for an empty selection.
            return;
        }
        Checks.throwNpe();
    }

    @Override
    public final void onClick(View view) {
        JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);

        // The click body runs through the woven around-advice closure.
        ClickInterceptor.getInstance().hookClick(
                new NotHelpfulClickAction(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)
        );
    }
}
