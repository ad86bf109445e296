/*
 * Runs when the scale-in of one countdown label ends. After a further 600 ms it increases the
 * FightStartView's index and either shows the next label, which schedules another tick, or calls
 * cbAnimFinish once the index reaches the label count. If the text view has left the window by
 * then, nothing happens and the chain stops.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.widget.TextView;

import app.tracking.ResultBlock;
import kotlin.Unit;

final class FightStartView$CountdownTick implements Runnable {
    final FightStartView fightStartView;
    final TextView textView;

    @Override
    public final void run() {
        this.textView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (FightStartView$CountdownTick.this.textView.isAttachedToWindow()) {
                    FightStartView view = FightStartView$CountdownTick.this.fightStartView;
                    FightStartView.setIndex(view, FightStartView.getIndex(view) + 1);
                    // With the three labels, indexes 0, 1 and 2 are shown, and reaching 3 ends the
                    // countdown.
                    if (FightStartView.getIndex(view) >= FightStartView.getLabels(view).size()) {
                        ResultBlock<Unit> cbAnimFinish = view.getCbAnimFinish();
                        if (cbAnimFinish != null) {
                            cbAnimFinish.invoke();
                        }
                        return;
                    }
                    FightStartView.advanceLabel(view);
                }
            }
        }, 600);
    }

    FightStartView$CountdownTick(TextView textView, FightStartView fightStartView) {
        this.textView = textView;
        this.fightStartView = fightStartView;
    }
}
