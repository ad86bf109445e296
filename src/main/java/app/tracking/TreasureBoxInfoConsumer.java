/*
 * The success path of refreshTreasureBox. A positive countdown marks the box unfinished and
 * restarts the shared CountdownTimer3 with that many seconds. Otherwise the box is marked finished
 * and each observer gets onFailure. In both cases the request's Disposable is then removed from
 * the manager.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class TreasureBoxInfoConsumer<T> implements Consumer {
    final Ref.ObjectRef ref;

    @Override
    public void accept(Object it) {
        handleInfo((TreasureBoxStatus) it);
    }

    TreasureBoxInfoConsumer(Ref.ObjectRef objectRef) {
        this.ref = objectRef;
    }

    public final void handleInfo(final TreasureBoxStatus it) {
        if (it.getCountdown() > 0) {
            TreasureBoxManager.INSTANCE.setFinished(false);
            CountdownTimer3 timer = TreasureBoxManager.getCountdownTimer(TreasureBoxManager.INSTANCE);
            if (timer != null) {
                // Observers hear nothing here. They get onSuccess from the manager's onTick once
                // the timer emits its first value.
                timer.startCountdown(it.getCountdown());
            }
        } else {
            TreasureBoxManager.INSTANCE.setFinished(true);
            for (final ActionCallback2 observer : TreasureBoxManager.getObservers(TreasureBoxManager.INSTANCE)) {
                observer.onFailure();
            }
        }
        Disposable disposable = (Disposable) this.ref.element;
        if (disposable != null) {
            TreasureBoxManager.getDisposables(TreasureBoxManager.INSTANCE).remove(disposable);
        }
    }
}
