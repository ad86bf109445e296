/*
 * Posted by SlapView.playHitAnimation to run 2000 ms later; it only invokes the stored finish
 * callback.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import app.tracking.ResultBlock;

final class SlapView$HitAnimEnd implements Runnable {
    final ResultBlock onAnimationFinish;

    @Override
    public final void run() {
        this.onAnimationFinish.invoke();
    }

    SlapView$HitAnimEnd(ResultBlock onAnimationFinish) {
        this.onAnimationFinish = onAnimationFinish;
    }
}
