/*
 * Success callback for the fight push. A non-null FighterInfo makes NotificationHelper2 show a
 * fight notice, and then the shared subscription is disposed if present and not yet disposed. A
 * null result returns before the dispose step.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class PushResultConsumer<T> implements Consumer {
    final Ref.ObjectRef holder;

    @Override
    public void accept(Object value) {
        showPushResult((FighterInfo) value);
    }

    public final void showPushResult(FighterInfo pushResult) {
        if (pushResult == null) {
            return;
        }
        NotificationHelper2.instance.showFightNotice(AppContext.instance.getContext(), pushResult);
        Disposable current = (Disposable) holder.element;
        if (current == null || current.isDisposed()) {
            return;
        }
        current.dispose();
    }

    PushResultConsumer(Ref.ObjectRef holder) {
        this.holder = holder;
    }
}
