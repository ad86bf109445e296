/*
 * Handles a tap on the "helpful" button. onClick routes the click through the interceptor to
 * handleHelpfulClick. The body needs a tag chosen in the activity's grid. It logs a page click
 * carrying that tag's label, logs that the thanks popup is shown, then shows the popup. The
 * popup's OK button gets a HelpfulThanksClickListener, which holds this listener and so reaches
 * the same activity to finish it.
 */
package app.components;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem;

import java.util.HashMap;

import app.tracking.Checks;
import app.tracking.ClickInterceptor;
import app.tracking.EventLogger;
import app.tracking.FeedbackHelpfulDialog;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.SignOutClickAdvice;

public final class HelpfulClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    final UserFeedBackActivity activity;

    HelpfulClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPUserFeedBackActivity.kt", HelpfulClickListener.class);
        joinPoint = factory.makeEvent("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.me.view.CPUserFeedBackActivity$initListener$1", "android.view.View", "it", "", "void"), 88);
    }

    /**
     * The dialog and its OK listener are built before the selection check, so they exist even when
     * nothing is logged or shown. Events go out in a fixed order: the page click first, then the
     * popup "show", then the dialog appears.
     */
    public static final void handleHelpfulClick(HelpfulClickListener helpfulClickListener, View view, JoinPoint joinPoint) {

        FeedbackHelpfulDialog thanksDialog = new FeedbackHelpfulDialog(helpfulClickListener.activity);
        thanksDialog.setOkListener(new HelpfulThanksClickListener(helpfulClickListener));
        UserFeedBackItem selectedItem = helpfulClickListener.activity.getSelectedItem();
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("source", UserFeedBackActivity.getSourceOf(helpfulClickListener.activity));
        params.put("click_record", "helpful");
        UserFeedBackActivity activity = helpfulClickListener.activity;
        // selectedItem stays null until a grid tag has been tapped. Pressing this button first
        // therefore takes the else branch: no event is sent and no dialog is shown.
        if (selectedItem != null) {
            // getCategoryItem holds a string resource id; the translated label, not the id, is
            // what gets logged.
            params.put("click_helpful_source", activity.getString(selectedItem.getCategoryItem()));
            eventLogger.send("feedback_page", params);
            EventLogger popupLogger = EventLogger.instance;
            HashMap<String, Object> popupParams = new HashMap<>();
            popupParams.put("action", "show");
            popupLogger.send("feedback_thanks_popup", popupParams);
            thanksDialog.show();
        } else {
            Checks.throwNpe();
        }

    }

    @Override
    public final void onClick(View view) {
        JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);

        // The click body runs through the woven around-advice closure.
        ClickInterceptor.getInstance().hookClick(
                new SignOutClickAdvice(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648)
        );
    }
}
