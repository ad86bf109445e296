/*
 * Handles taps on the claim button of TarotPokerActivity. A class-wide join point describing
 * onClick is built once, in the static initializer. Each tap packs the listener, the tapped view
 * and a fresh join point into a TarotClaimClosure and hands it to ClickInterceptor. onClaimClicked
 * holds the work for a tap. It logs a claim click when the activity has a tracker, recomputes the
 * activity's double-reward flag, then asks the activity to close.
 */
package app.components;

import android.view.View;

import java.util.HashMap;

import app.tracking.TarotClaimClosure;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.EventSink5;
import app.tracking.JoinPointFactory;

public final class ClaimClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart tracePoint;

    final TarotPokerActivity activity;

    // The click is handed to the interceptor together with its join point.
    @Override
    public final void onClick(View view) {
        JoinPoint thisJoinPoint = JoinPointFactory.makeEvent(tracePoint, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] objArr = {this, view, thisJoinPoint};
        interceptor.hookClick(new TarotClaimClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Must run before any onClick, because onClick reads tracePoint; the static block below runs
     * it when the class is loaded.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPTarotPokerActivity.kt",
                ClaimClickListener.class);
        JoinPoint.StaticPart add = factory.makeStaticPart("method-execution", factory
                .makeMethodSignature("11", "onClick",
                        "com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.CPTarotPokerActivity$initListeners$3",
                        "android.view.View", "it", "",
                        "void"), 164);

        tracePoint = add;
    }

    static {
        initJoinPoints();
    }

    ClaimClickListener(TarotPokerActivity activity) {
        this.activity = activity;
    }

    public static final void onClaimClicked(ClaimClickListener listener, View view, JoinPoint joinPoint) {
        // The tracker may be null, so the click is logged only when one exists.
        EventSink5 tracker = TarotPokerActivity.getTracker(listener.activity);
        if (tracker != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "click");
            map.put("click_record", "claim");
            tracker.logEventMap("mono_popup_show", map);
        }
        // The flag is recomputed before closing because FinishHandler reads it when the activity
        // finishes.
        TarotPokerActivity.updateDoubleFlag(listener.activity);
        listener.activity.closeActivity();
    }

}
