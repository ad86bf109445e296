/*
 * Error callback for a one-shot subscription: prints the stack trace, then disposes the Disposable
 * in the shared ObjectRef unless it is null or already disposed.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class ErrorDisposer<T> implements Consumer {
    /**
     * The caller fills this only after subscribe returns, so it can still be null if an error
     * arrives first.
     */
    final Ref.ObjectRef holder;

    @Override
    public void accept(Object value) {
        handleError((Throwable) value);
    }

    public final void handleError(Throwable error) {
        error.printStackTrace();
        Disposable current = (Disposable) holder.element;
        if (current == null || current.isDisposed()) {
            return;
        }
        current.dispose();
    }

    ErrorDisposer(Ref.ObjectRef holder) {
        this.holder = holder;
    }
}
