/*
 * Click handler for the close button of SignDailyActivity. onClick wraps the listener, the view
 * and a JoinPoint built from the static part in a CardActionTask for ClickInterceptor. handleClick
 * takes the same three values, closes the page, then sends a check_in_popup close event with
 * today's index.
 */
package app.components;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.tracking.Analytics2;
import app.tracking.CardActionTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and shared by every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SignDailyActivity activity;

    public static final void handleClick(CloseClickListener listener, View view, JoinPoint joinPoint) {
        // closePage goes through the activity's finish, which starts the exit animation instead of
        // closing at once, so the helper is still readable for the event below.
        listener.activity.closePage();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "click");
        map.put("click_record", "close");
        map.put("record", SignDailyActivity.getHelperOf(listener.activity).getTodayIndex());
        Analytics2.instance.send("check_in_popup", map);
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, it);
        ClickInterceptor.aspectOf().onViewClick(new CardActionTask(new Object[]{this, it, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("CPSignDailyActivity.kt", CloseClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.signday.CPSignDailyActivity$initListeners$1", "android.view.View", "it", "", "void"), 113);
    }

    static {
        initStaticPart();
    }

    CloseClickListener(SignDailyActivity outer) {
        this.activity = outer;
    }
}
