/*
 * Success callback for the result upload. What it stores depends on the result the request
 * carried, not on the response content.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class ReportSuccessConsumer<T> implements Consumer {
    final FightResultRequest request;
    final Ref.ObjectRef disposableRef;

    ReportSuccessConsumer(FightResultRequest fightResultRequest, Ref.ObjectRef objectRef) {
        this.request = fightResultRequest;
        this.disposableRef = objectRef;
    }

    @Override
    public void accept(Object obj) {
        handleResponse((FightResultResponse) obj);
    }

    public final void handleResponse(FightResultResponse response) {
        // Result 0 clears the last result. Result 1 stores the response and shows the prize only
        // when its type is non-null. Any other result leaves the last result unchanged.
        switch (this.request.getResult()) {
            case 0:
                BattleResultReporter.INSTANCE.setLastResult((FightResultResponse) null);
                break;
            case 1:
                BattleResultReporter.INSTANCE.setLastResult(response);
                if (response.getPrizeType() != null) {
                    PrizeDisplay.INSTANCE.show(Float.valueOf(response.getPrizeValue()), response.getPrizeType(), true);
                    break;
                }
                break;
        }
        // Disposing after handling releases the subscription, and null or already-disposed handles
        // are skipped.
        Disposable disposable = (Disposable) this.disposableRef.element;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
