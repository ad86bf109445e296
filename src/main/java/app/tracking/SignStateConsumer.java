/*
 * Handles the value from DailySignStateSource, where true means today is still unsigned. In that
 * case it shows the daily sign notice at most once per day, then disposes the shared subscription
 * if present.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class SignStateConsumer<T> implements Consumer {
    final Ref.ObjectRef holder;

    @Override
    public void accept(Object value) {
        onSignStateChanged((Boolean) value);
    }

    public final void onSignStateChanged(Boolean result) {
        Checks.checkNotNullExpressionValue(result, "it");
        // The && short-circuits, so the once-per-day marker is only consumed when a sign-in is
        // still needed. The time-window flag is forwarded so the notice matches the install's
        // schedule.
        if (result.booleanValue() && !PollingImpl.checkShownToday(PollingImpl.instance, "IS_TODAY_HAS_SHOW_DAILY_SIGN_PUSH")) {
            NotificationHelper2.instance.showDailySignNotice(AppContext.instance.getContext(), PollingImpl.checkTimeWindowEnabled(PollingImpl.instance));
        }
        Disposable current = (Disposable) holder.element;
        if (current == null || current.isDisposed()) {
            return;
        }
        current.dispose();
    }

    SignStateConsumer(Ref.ObjectRef holder) {
        this.holder = holder;
    }
}
