package app.tracking;

import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base activity for screens without a presenter that still run subscriptions and show a loading
 * spinner themselves. Subscriptions added here are disposed in onDestroy.
 */
public class BaseActivity2 extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoadingDialog loadingDialog;

    /**
     * A null disposable (a subscription that failed to start) is ignored.
     */
    public final void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Removes and disposes the subscription once it has delivered its result.
     */
    public final void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /**
     * True once the screen is finishing or destroyed; late callbacks check it and do nothing.
     */
    public final boolean isPageInactive() {
        return isFinishing() || isDestroyed();
    }

    public void showLoading(String message) {
        if (isPageInactive()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show(message);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public View getCachedView(int id) {
        return findCachedView(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
