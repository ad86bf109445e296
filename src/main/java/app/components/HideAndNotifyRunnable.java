/*
 * The end action for each FadeOutAction fade. It hides the faded view and, for the first view of
 * the group, calls the presenter's onHit() through the FadeOutAction to FightStartFinishAction to
 * FightActivity chain.
 */
package app.components;

import android.view.View;

import app.tracking.FightPresenter;

final  class HideAndNotifyRunnable implements Runnable {
    final FadeOutAction owner;
    final View view;
    final int index;

    HideAndNotifyRunnable(FadeOutAction owner, View view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        // GONE after the fade, so the transparent view no longer takes layout space or receives
        // touches.
        view.setVisibility(View.GONE);
        // only the first view of the group notifies the presenter
        if (index == 0) {
            FightPresenter var1 = FightActivity.getPresenter(owner.outer.activity);
            if (var1 != null) {
                var1.onHit();
            }
        }

    }

}
