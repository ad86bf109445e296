/*
 * Presenter that checks whether bonus info can be loaded and reports success or failure through a
 * callback, plus a helper for the app's version name. fetchWithCallback shows loading, subscribes
 * on the io scheduler and delivers on the main one; both outcomes hide loading, call result, and
 * remove the subscription from the presenter's tracked disposables.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class FeedbackPresenter extends BasePresenter<BaseView> {
    private PresenterRef presenterRef = new PresenterRef(this);

    public void fetchWithCallback(final UnaryBlock<? super Boolean, Unit> result) {
        Checks.checkParameterIsNotNull(result, "result");
        BaseView view = (BaseView) this.getView();
        if (view != null) {
            view.showLoading("");
        }

        // The subscription is held in a mutable box so the callbacks, created before subscribe
        // returns, can still remove it.
        final Ref.ObjectRef disposableRef = new Ref.ObjectRef();
        Disposable emptyDisposable = (Disposable) null;
        disposableRef.element = emptyDisposable;
        disposableRef.element = PrizeDisplay.INSTANCE.fetchBonusInfo()
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainScheduler.get())
                .subscribe((Consumer) new Consumer() {
                    @Override
                    public void accept(Object value) {
                        // The fetched info itself is not passed on; result only learns that the
                        // fetch succeeded.
                        accept((CPBonusInfo) value);
                    }

                    public final void accept(CPBonusInfo it) {
                        BaseView currentView = getView();
                        if (currentView != null) {
                            currentView.hideLoading();
                        }

                        result.invoke(true);
                        removeDisposable((Disposable) disposableRef.element);
                    }
                }, (Consumer) (new Consumer() {
            @Override
            public void accept(Object value) {
                accept((Throwable) value);
            }

            public final void accept(Throwable throwable) {
                BaseView currentView = getView();
                if (currentView != null) {
                    currentView.hideLoading();
                }

                result.invoke(false);
                throwable.printStackTrace();
                removeDisposable((Disposable) disposableRef.element);
            }
        }));
        // Tracked by the presenter after subscribe returns, until a callback removes it.
        this.addDisposable((Disposable) disposableRef.element);
    }

    /**
     * Returns "" when context is null, the package info lacks a version name, or the lookup
     * throws.
     */
    public final String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager;
            if (context != null) {
                packageManager = context.getPackageManager();
            } else {
                packageManager = (PackageManager) null;
            }

            // Flag 0 requests only the basic package info, which includes versionName.
            PackageInfo packageInfo = packageManager != null ? packageManager.getPackageInfo(context.getPackageName(), 0) : (PackageInfo) null;
            if (packageInfo != null && packageInfo.versionName != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
