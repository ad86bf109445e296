/*
 * Presenter for the treasure box on the tarot screen. It claims the box reward and tracks the box
 * timer through TreasureBoxManager. loadRewardInfo checks the network, shows loading, and sends
 * the claim on a background scheduler with delivery on the main thread. Success and error both
 * hide loading and remove their own subscription. attach registers the presenter as a
 * TreasureBoxManager observer and picks the first state; detach unregisters it. onSuccess shows
 * the time left and onFailure shows the ready state, and each reaches the view only when it
 * implements PlayView.
 */
package app.tracking;

import android.content.Context;

import com.lorsalin.scratch.coin.money.go.win.R;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class TarotPokerRewardPresenter extends BasePresenter<BaseView> implements ActionCallback2 {
    public void loadRewardInfo() {
        // When offline it shows the R.string.iy toast and returns before loading starts, so no
        // hideLoading is needed.
        if (!NetworkUtils2.isNetworkAvailable(AppHost.INSTANCE.getApp())) {
            final ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context context = AppHost.INSTANCE.getApp();
            String string = AppHost.INSTANCE.getApp().getString(R.string.iy);
            Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
            toastHelper.showToast(context, string);
            return;
        }
        // Loading is shown before subscribing; the success and error paths each hide it.
        final BaseView view = getView();
        if (view != null) {
            view.showLoading("");
        }
        // Holder so the consumers can reach the Disposable that subscribe returns later.
        final Ref.ObjectRef subscriptionRef = new Ref.ObjectRef();
        subscriptionRef.element = null;
        subscriptionRef.element = TreasureBoxRepository.INSTANCE.claimBox(new TreasureBoxClaimRequest(null, false, false, 7, null)).subscribeOn(RxSchedulers.background()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {

            public final void handleResult(TreasureBoxClaimResponse response) {
                BaseView v = TarotPokerRewardPresenter.getAttachedView(TarotPokerRewardPresenter.this);
                if (v != null) {
                    v.hideLoading();
                }
                final Float valueOf = Float.valueOf(response.getPrizeValue());
                // Both conditions must hold: a value of 0.5 with a valid type is saved and shown,
                // while a value of 0 or an invalid type falls through to the toast.
                if (valueOf.floatValue() > 0 && PrizeDisplay.INSTANCE.isValidPrize(response.getPrizeType())) {
                    PrizeDisplay.savePrize$default(PrizeDisplay.INSTANCE, Float.valueOf(valueOf.floatValue()), response.getPrizeType(), false, 4, null);
                    BaseView view = TarotPokerRewardPresenter.getAttachedView(TarotPokerRewardPresenter.this);
                    // Views that do not implement PlayView get no prize display, but the prize is
                    // still saved and the box refreshed.
                    TarotPokerPlayContract.PlayView playView = (view instanceof TarotPokerPlayContract.PlayView) ? (TarotPokerPlayContract.PlayView) view : null;
                    if (playView != null) {
                        playView.showPrize(valueOf.floatValue(), response.getPrizeType());
                    }
                    // The box is refreshed only after a real prize has been saved.
                    TreasureBoxManager.INSTANCE.refreshTreasureBox();
                } else {
                    final ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context context = AppHost.INSTANCE.getApp();
                    String string = AppHost.INSTANCE.getApp().getString(R.string.iy);
                    Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
                    toastHelper.showToast(context, string);
                }
                // The null check covers an element that was never assigned.
                Disposable subscription = (Disposable) subscriptionRef.element;
                if (subscription != null) {
                    removeDisposable(subscription);
                }
            }

            @Override
            public void accept(Object value) {
                handleResult((TreasureBoxClaimResponse) value);
            }
        }, new Consumer() {

            public final void handleError(Throwable e) {
                BaseView view2 = TarotPokerRewardPresenter.getAttachedView(TarotPokerRewardPresenter.this);
                if (view2 != null) {
                    view2.hideLoading();
                }
                e.printStackTrace();
                // Error code 20801 also refreshes the box before the same toast is shown.
                if ((e instanceof ApiException2) && ((ApiException2) e).getErrorCode() == 20801) {
                    TreasureBoxManager.INSTANCE.refreshTreasureBox();
                }
                final ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context context = AppHost.INSTANCE.getApp();
                String string = AppHost.INSTANCE.getApp().getString(R.string.iy);
                Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
                toastHelper.showToast(context, string);
                Disposable subscription = (Disposable) subscriptionRef.element;
                if (subscription != null) {
                    removeDisposable(subscription);
                }
            }

            @Override
            public void accept(Object value) {
                handleError((Throwable) value);
            }
        });
        // Registered with the presenter after subscribe returns, alongside its removal in each
        // consumer.
        addDisposable((Disposable) subscriptionRef.element);
    }

    @Override
    public void attach(BaseView view, Context activity) {
        Checks.checkNotNullParameter(view, "view");
        Checks.checkNotNullParameter(activity, "context");
        super.attach(view, activity);
        // Paired with removeObserver in detach, so the manager stops calling this presenter once
        // it is detached.
        TreasureBoxManager.INSTANCE.addObserver(this);
        // Sets the first state at once: a finished box shows ready, otherwise the countdown.
        if (TreasureBoxManager.INSTANCE.isFinished()) {
            onFailure();
        } else {
            onSuccess();
        }
    }

    @Override
    public void detach(boolean retainInstance) {
        super.detach(retainInstance);
        TreasureBoxManager.INSTANCE.removeObserver(this);
    }

    /**
     * Called on the view's first attach, and by TreasureBoxManager while this presenter is
     * registered as its observer.
     */
    @Override
    public void onSuccess() {
        BaseView view = getView();
        TarotPokerPlayContract.PlayView playView = (view instanceof TarotPokerPlayContract.PlayView) ? (TarotPokerPlayContract.PlayView) view : null;
        if (playView != null) {
            playView.showNotice(TreasureBoxManager.INSTANCE.getTimeLeftStr());
        }
    }

    @Override
    public void onFailure() {
        BaseView view = getView();
        TarotPokerPlayContract.PlayView playView = (view instanceof TarotPokerPlayContract.PlayView) ? (TarotPokerPlayContract.PlayView) view : null;
        if (playView != null) {
            playView.showReady();
        }
    }

    /**
     * Static accessor that the inner consumers use to reach the current view, which may be null.
     */
    public static final BaseView getAttachedView(TarotPokerRewardPresenter $this$getAttachedView) {
        return $this$getAttachedView.getView();
    }

}
