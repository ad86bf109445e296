/*
 * Handles a tap on the middle tarot card in the same shape as the left and right listeners.
 * onClick wraps this listener, the view and a join point built from the cached static part in a
 * TarotBoardBinding, then passes it to the shared ClickInterceptor. handleMidClick, which
 * onClickBody forwards to, selects index 0 and notifies the play view's callback if one is set.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.TarotBoardBinding;

public final class MidCardClickListener implements android.view.View.OnClickListener {
    /**
     * Filled once by the static initializer so every click reuses the same static part.
     */
    private static JoinPoint.StaticPart ENVIRONMENT;
    final TarotPokerPlayView playView;

    static {
        initJoinPoint();
    }

    MidCardClickListener(TarotPokerPlayView tarotPokerPlayView) {
        this.playView = tarotPokerPlayView;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("TarotPokerPlayView.kt", MidCardClickListener.class);
        ENVIRONMENT = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.TarotPokerPlayView$initListeners$3", "android.view.View", "it", "", "void"), 75);
    }

    public static final void handleMidClick(MidCardClickListener listener, View it, JoinPoint joinPoint) {
        // Index 0 is the middle slot, the same index the play view's hand-guide tap selects.
        TarotPokerPlayView.setSelectedIndex(listener.playView, 0);
        TarotPokerPlayView.RewardCallback callback = TarotPokerPlayView.getCallback(listener.playView);
        if (callback != null) {
            callback.onCardChosen();
        }
    }

    /** The name the click binding calls. */
    public static final void onClickBody(MidCardClickListener listener, View it, JoinPoint joinPoint) {
        // Forwards its arguments unchanged, so any change to the middle-card behaviour belongs in
        // handleMidClick.
        handleMidClick(listener, it, joinPoint);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ENVIRONMENT, this, this, view);
        // The argument array order (listener, view, join point) matches the parameter order of
        // handleMidClick and onClickBody.
        ClickInterceptor.getInstance().hookClick(new TarotBoardBinding(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
