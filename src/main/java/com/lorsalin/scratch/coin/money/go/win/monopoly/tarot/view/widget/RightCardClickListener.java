/*
 * Handles a tap on the right tarot card. onClick builds a join point from the static part that the
 * class initializer prepares, then passes it to the shared ClickInterceptor inside a
 * TarotPlayViewBinding, together with this listener and the view. handleRightClick, which
 * onClickBody forwards to, records index 1 as the selection in the play view and then raises
 * onCardChosen on its callback when one is set.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.TarotPlayViewBinding;

public final class RightCardClickListener implements android.view.View.OnClickListener {
    /**
     * Built once in the static block and shared by every instance's onClick.
     */
    private static JoinPoint.StaticPart ENVIRONMENT;

    final TarotPokerPlayView playView;

    static {
        initJoinPoint();
    }

    RightCardClickListener(TarotPokerPlayView tarotPokerPlayView) {
        this.playView = tarotPokerPlayView;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("TarotPokerPlayView.kt", RightCardClickListener.class);
        ENVIRONMENT = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.TarotPokerPlayView$initListeners$4", "android.view.View", "it", "", "void"), 79);
    }

    public static final void handleRightClick(RightCardClickListener listener, View it, JoinPoint joinPoint) {
        // 1 is the right slot; onCardPicked and bindData in the play view switch on this value.
        TarotPokerPlayView.setSelectedIndex(listener.playView, 1);
        TarotPokerPlayView.RewardCallback callback = TarotPokerPlayView.getCallback(listener.playView);
        if (callback != null) {
            callback.onCardChosen();
        }
    }

    /** The name the click binding calls. */
    public static final void onClickBody(RightCardClickListener listener, View it, JoinPoint joinPoint) {
        // Pure forwarder; the right-card behaviour lives in handleRightClick.
        handleRightClick(listener, it, joinPoint);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ENVIRONMENT, this, this, view);
        ClickInterceptor.getInstance().hookClick(new TarotPlayViewBinding(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
