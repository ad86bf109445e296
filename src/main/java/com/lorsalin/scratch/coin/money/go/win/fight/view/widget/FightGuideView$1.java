/*
 * Moves a FightGuideView through a four-step guide, one step per click on its button. onClick does
 * not change the state itself. It builds a join point for the call and passes the listener, the
 * clicked view and that join point to ClickInterceptor.hookClick inside a FightGuideTask.
 * advanceState takes those same three values. It reads curState, sets the next state, updates the
 * arrow and both texts, and reports the new state through cbStateChanged. In state 4 it calls
 * cbGuideComplete and leaves the state as it is, so every later click reports completion again
 * until the view is reset.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.AppIds;
import app.tracking.ClickInterceptor;
import app.tracking.FightGuideTask;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ResultBlock;
import app.tracking.UnaryBlock;

public final class FightGuideView$1 implements View.OnClickListener {
    /**
     * Built once by the static initializer below, before any instance exists, so onClick never
     * sees it null.
     */
    private static JoinPoint.StaticPart callSite = null;
    final FightGuideView guideView;

    static {
        initJoinPoints();
    }

    FightGuideView$1(FightGuideView view) {
        guideView = view;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("FightGuideView.kt", FightGuideView$1.class);
        // Describes the execution of onClick with one View parameter named "it" that returns void.
        callSite = factory.createStaticPart("method-execution", factory.createMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightGuideView$1", "android.view.View", "it", "", "void"), 29);
    }

    // Steps the guide forward one state per click; the last state reports completion.
    public static final void advanceState(FightGuideView$1 listener, View it, JoinPoint joinPoint) {
        FightGuideView guideView = listener.guideView;
        ResultBlock cbGuideComplete;
        // Values outside 1 to 4 fall to default and do nothing, so after setCurState(7) clicks
        // have no effect.
        switch (guideView.getCurState()) {
            case 1:
                // The state is written before the callback runs, so the listener receives the new
                // value; here it receives 2.
                guideView.setCurState(2);
                ImageView iv_arrow = (ImageView) guideView.findCachedView(AppIds.ViewIds.iv_arrow);
                // Only the arrow lookup is null-checked; the tv and btn views are used directly,
                // so the inflated layout must contain them.
                if (iv_arrow != null) {
                    iv_arrow.setVisibility(View.GONE);
                }
                ((TextView) guideView.findCachedView(AppIds.ViewIds.tv)).setText(R.string.es);
                ((TextView) guideView.findCachedView(AppIds.ViewIds.btn)).setText(R.string.ev);
                // The callback is optional; with none set, the texts still change.
                UnaryBlock cbStateChanged = guideView.getCbStateChanged();
                if (cbStateChanged != null) {
                    cbStateChanged.invoke(Integer.valueOf(guideView.getCurState()));
                }
                break;
            case 2:
                guideView.setCurState(3);
                ImageView iv_arrow2 = (ImageView) guideView.findCachedView(AppIds.ViewIds.iv_arrow);
                if (iv_arrow2 != null) {
                    iv_arrow2.setVisibility(View.GONE);
                }
                ((TextView) guideView.findCachedView(AppIds.ViewIds.tv)).setText(R.string.et);
                ((TextView) guideView.findCachedView(AppIds.ViewIds.btn)).setText(R.string.ev);
                UnaryBlock cbStateChanged2 = guideView.getCbStateChanged();
                if (cbStateChanged2 != null) {
                    cbStateChanged2.invoke(Integer.valueOf(guideView.getCurState()));
                }
                break;
            case 3:
                // The step into state 4 shows the arrow, and it is the only step that switches the
                // button to the ew text.
                guideView.setCurState(4);
                ImageView iv_arrow3 = (ImageView) guideView.findCachedView(AppIds.ViewIds.iv_arrow);
                if (iv_arrow3 != null) {
                    // State 4 is the only step that shows the arrow.
                    iv_arrow3.setVisibility(View.VISIBLE);
                }
                ((TextView) guideView.findCachedView(AppIds.ViewIds.tv)).setText(R.string.eu);
                ((TextView) guideView.findCachedView(AppIds.ViewIds.btn)).setText(R.string.ew);
                UnaryBlock cbStateChanged3 = guideView.getCbStateChanged();
                if (cbStateChanged3 != null) {
                    cbStateChanged3.invoke(Integer.valueOf(guideView.getCurState()));
                }
                break;
            case 4:
                // The state is not changed here, so repeated clicks in state 4 call the completion
                // callback each time.
                cbGuideComplete = guideView.getCbGuideComplete();
                if (cbGuideComplete != null) {
                    cbGuideComplete.invoke();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onClick(View it) {
        // The listener is recorded as both this and target, with the clicked view as the only
        // argument.
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(callSite, this, this, it);
        ClickInterceptor instance = ClickInterceptor.getInstance();
        // The array keeps the same order as advanceState's parameters: listener, view, join point.
        Object[] objects = new Object[]{this, it, joinPoint};
        instance.hookClick(new FightGuideTask(objects).linkClosureAndJoinPoint(69648));
    }
}
