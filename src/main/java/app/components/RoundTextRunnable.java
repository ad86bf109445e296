/*
 * The end action of the tv_round animation started in FightActivity.showCombo. When the 500 ms
 * scale-up finishes, it waits another 300 ms. Then, unless the activity is finishing, it hides
 * tv_round and calls the presenter's resume(), so the text stays on screen for 800 ms in total
 * before resume() is called.
 */
package app.components;

import android.view.View;
import android.widget.TextView;

import app.tracking.Checks;
import app.tracking.FightPresenter;
import app.tracking.AppIds;

final class RoundTextRunnable implements Runnable {
    final TextView view;
    final FightActivity activity;
    final int round;

    RoundTextRunnable(TextView view, FightActivity activity, int round) {
        this.view = view;
        this.activity = activity;
        this.round = round;
    }

    @Override
    public final void run() {
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (FightActivity.isFinishingOrDestroyed(activity)) {
                    return;
                }

                // tv_round is fetched again through findCachedView rather than through the view
                // field, which points to the same id.
                TextView var2 = (TextView)activity.findCachedView(AppIds.ViewIds.tv_round);
                Checks.checkValueNotNull(var2, "tv_round");
                var2.setVisibility(View.GONE);
                FightPresenter var3 = FightActivity.getPresenter(activity);
                if (var3 != null) {
                    var3.resume();
                }
            }
        }, 300L);
    }

}
