/*
 * Claims a reward for a named event and hands the outcome to a TarotPokerPresenter. The request
 * runs on a background scheduler and its result or error arrives on the main thread. On success
 * the prize is saved through PrizeDisplay, the presenter shows the result, and the subscription is
 * removed from it. On failure the message is logged and shown instead. The callback may be null,
 * and each presenter call checks for that.
 */
package app.tracking;

import android.text.TextUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class EventRewardLoader extends Object {
    private final TarotPokerPresenter callback;

    public EventRewardLoader(TarotPokerPresenter callback) {
        this.callback = callback;
    }

    public final void requestEventReward(String eventType) {
        Checks.checkNotNullParameter(eventType, "event");
        // A mutable holder lets both consumers reach the Disposable, which subscribe only returns
        // after they have been created.
        final Ref.ObjectRef subscriptionRef = new Ref.ObjectRef();
        subscriptionRef.element = null;
        // Work runs on the background scheduler and delivery on the main thread, so the consumers
        // may touch the UI.
        subscriptionRef.element = BonusRepository.INSTANCE.claimEventReward(new EventRewardRequest(eventType, null, 2, null)).subscribeOn(RxSchedulers.background()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {

            public final void handleResult(EventRewardInfo eventRewardInfo) {
                Float floatValue;
                // Any prize type other than "pcoin" is saved as "coin": type "chip" with value 5
                // saves 5 as coin. A missing value saves 0.
                if (TextUtils.equals(eventRewardInfo.getPrizeType(), "pcoin")) {
                    PrizeDisplay prizeDisplay = PrizeDisplay.INSTANCE;
                    Float prizeValue = eventRewardInfo.getPrizeValue();
                    if (prizeValue != null) {
                        floatValue = prizeValue.floatValue();
                    } else {
                        floatValue = 0F;
                    }
                    prizeDisplay.savePrize(Float.valueOf(floatValue.floatValue()), "pcoin", true);
                } else {
                    PrizeDisplay prizeDisplay = PrizeDisplay.INSTANCE;
                    Float prizeValue = eventRewardInfo.getPrizeValue();
                    if (prizeValue != null) {
                        floatValue = prizeValue.floatValue();
                    } else {
                        floatValue = 0F;
                    }
                    prizeDisplay.savePrize(Float.valueOf(floatValue.floatValue()), "coin", true);
                }
                // The result is shown first, then the finished subscription is dropped from the
                // presenter.
                TarotPokerPresenter callback = EventRewardLoader.getCallback(EventRewardLoader.this);
                if (callback != null) {
                    callback.showResult(eventRewardInfo);
                }
                callback = EventRewardLoader.getCallback(EventRewardLoader.this);
                if (callback != null) {
                    callback.removeDisposable((Disposable) subscriptionRef.element);
                }
            }

            @Override
            public void accept(Object value) {
                handleResult((EventRewardInfo) value);
            }
        }, new Consumer() {

            public final void handleError(Throwable e) {
                // Logs the error and passes its message, which may be null, to the presenter.
                Logger8.logError(e.getMessage());
                TarotPokerPresenter callback = EventRewardLoader.getCallback(EventRewardLoader.this);
                if (callback != null) {
                    callback.showMessage(e.getMessage());
                }
                callback = EventRewardLoader.getCallback(EventRewardLoader.this);
                if (callback != null) {
                    callback.removeDisposable((Disposable) subscriptionRef.element);
                }
            }

            @Override
            public void accept(Object value) {
                handleError((Throwable) value);
            }
        });
        // Registered after subscribe has returned, so the presenter holds the subscription and can
        // dispose it.
        TarotPokerPresenter callback = this.callback;
        if (callback != null) {
            callback.addDisposable((Disposable) subscriptionRef.element);
        }
    }

    /**
     * Static accessor that the inner consumers use to read the callback field.
     */
    public static final TarotPokerPresenter getCallback(EventRewardLoader $this$getCallback) {
        return $this$getCallback.callback;
    }

}
