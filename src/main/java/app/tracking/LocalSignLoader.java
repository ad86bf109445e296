/*
 * Observable source for HomeModel.loadLocalSignData. On subscribe it writes the DAO item for the
 * given date into the shared holder and then emits true, so the holder is filled before any
 * subscriber sees the emission. An exception from the lookup reaches the subscriber as an error
 * through Observable.create.
 */
package app.tracking;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class LocalSignLoader<T> implements ObservableOnSubscribe<Boolean> {
    final String $dayDate;
    final Ref.ObjectRef $item;

    LocalSignLoader(Ref.ObjectRef objectRef, String str) {
        this.$item = objectRef;
        this.$dayDate = str;
    }

    // Looks up the stored sign item for the day and reports completion
    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        Checks.checkNotNullParameter(emitter, "emitter");
        this.$item.element = DailySignDao.findItemByDate(this.$dayDate);
        emitter.onNext(true);
    }
}
