/*
 * The error path of refreshTreasureBox. It marks the box finished, prints the error, calls
 * onFailure on each observer, then removes its own request from the manager's CompositeDisposable.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class TreasureBoxErrorHandler<T> implements Consumer {
    final Ref.ObjectRef ref;

    @Override
    public void accept(Object it) {
        handleError((Throwable) it);
    }

    TreasureBoxErrorHandler(Ref.ObjectRef objectRef) {
        this.ref = objectRef;
    }

    public final void handleError(final Throwable it) {
        TreasureBoxManager.INSTANCE.setFinished(true);
        it.printStackTrace();
        for (final ActionCallback2 observer : TreasureBoxManager.getObservers(TreasureBoxManager.INSTANCE)) {
            observer.onFailure();
        }
        // refreshTreasureBox fills ref after subscribe returns. In RxJava,
        // CompositeDisposable.remove also disposes what it removes.
        Disposable disposable = (Disposable) this.ref.element;
        if (disposable != null) {
            TreasureBoxManager.getDisposables(TreasureBoxManager.INSTANCE).remove(disposable);
        }
    }
}
