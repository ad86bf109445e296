/*
 * Runs from the title view's queue 3000 ms after the matching state appears, and accepts the fight
 * only if the activity has not closed by then.
 */
package app.components;

final class DelayedAcceptRunnable implements Runnable {

    final ChallengeClickListener listener;

    @Override
    public final void run() {
        if (FightReceiveActivity.accessIsClosed(listener.activity)) {
            return;
        }
        FightReceiveActivity.accessAcceptFight(listener.activity, listener.fighterInfo, listener.type);
    }

    DelayedAcceptRunnable(ChallengeClickListener listener) {
        this.listener = listener;
    }
}
