/*
 * Error callback for the result upload. It clears BattleResultReporter's last result, prints the
 * stack trace and shows a toast with a string resource. It then disposes the subscription held in
 * the shared reference.
 */
package app.tracking;

import android.content.Context;

import com.lorsalin.scratch.coin.money.go.win.R;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class ReportErrorConsumer<T> implements Consumer {
    final Ref.ObjectRef disposableRef;

    ReportErrorConsumer(Ref.ObjectRef objectRef) {
        this.disposableRef = objectRef;
    }

    @Override
    public void accept(Object obj) {
        handleError((Throwable) obj);
    }

    public final void handleError(Throwable throwable) {
        BattleResultReporter.INSTANCE.setLastResult((FightResultResponse) null);
        throwable.printStackTrace();
        ToastHelper toast = ToastHelper.INSTANCE;
        Context context = AppHost.INSTANCE.getApp();
        String string = AppHost.INSTANCE.getApp().getString(R.string.iy);
        Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
        toast.showToast(context, string);
        // The reference is filled only after subscribe returns, so a null here is skipped. A
        // subscription that is already disposed is also left alone.
        Disposable disposable = (Disposable) this.disposableRef.element;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
