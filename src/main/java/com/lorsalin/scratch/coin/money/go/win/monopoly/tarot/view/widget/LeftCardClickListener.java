/*
 * Handles a tap on the left tarot card. onClick builds an AspectJ join point from the static part
 * prepared once in the class initializer and hands it, with this listener and the view, to the
 * shared ClickInterceptor inside a LeftCardClosure. handleLeftClick holds the card logic: it marks
 * the left card as selected in the play view, then tells the view's callback that a card was
 * chosen.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.view.View;

import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.LeftCardClosure;

public final class LeftCardClickListener implements android.view.View.OnClickListener {
    /**
     * Set once by initJoinPoint from the static block, before any instance exists, and reused by
     * every onClick.
     */
    private static JoinPoint.StaticPart ENVIRONMENT;

    final TarotPokerPlayView playView;

    static {
        initJoinPoint();
    }

    LeftCardClickListener(TarotPokerPlayView tarotPokerPlayView) {
        this.playView = tarotPokerPlayView;
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("TarotPokerPlayView.kt", LeftCardClickListener.class);
        ENVIRONMENT = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.TarotPokerPlayView$initListeners$2", "android.view.View", "it", "", "void"), 71);
    }

    public static final void handleLeftClick(LeftCardClickListener leftCardClickListener, View it, JoinPoint joinPoint) {
        // -1 is the left slot in TarotPokerPlayView's index convention, where 0 is the middle card
        // and 1 the right card.
        TarotPokerPlayView.setSelectedIndex(leftCardClickListener.playView, -1);
        TarotPokerPlayView.RewardCallback callback = TarotPokerPlayView.getCallback(leftCardClickListener.playView);
        if (callback != null) {
            callback.onCardChosen();
        }
    }

    /**
     * Calls no card logic directly: it packs this listener, the view and the join point into the
     * closure's argument array and passes the linked closure to the interceptor.
     */
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ENVIRONMENT, this, this, view);
        ClickInterceptor.getInstance().hookClick(new LeftCardClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
