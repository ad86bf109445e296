package app.tracking;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the attached view and its context between attach and detach, and the
 * subscriptions started for that view, which are all disposed on detach.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V mvpView;
    private Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(V view, Context context) {
        this.mvpView = view;
        this.context = context;
    }

    /**
     * Disposes every running subscription and drops the view and context, so late results find
     * no view (getView() returns null) and are dropped.
     */
    public void detach(boolean retainInstance) {
        disposables.clear();
        this.mvpView = null;
        this.context = null;
    }

    public final V getView() {
        return mvpView;
    }

    public final V getMvpView() {
        return mvpView;
    }

    public final Context getContext() {
        return context;
    }

    public final boolean isAttached() {
        return mvpView != null;
    }

    /**
     * A null disposable (a subscription that failed to start) is ignored.
     */
    public final void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Removes and disposes the subscription; callers remove one once it has delivered its result.
     */
    public final void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }
}
