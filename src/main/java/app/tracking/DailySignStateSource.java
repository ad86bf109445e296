/*
 * Observable source reporting whether today still needs a sign-in. It looks up today's item in
 * DailySignDao by compact date and emits true when there is no item or the item is unsigned, and
 * false when it is signed. It emits one value and never completes, so subscribers dispose it.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class DailySignStateSource<T> implements ObservableOnSubscribe<Boolean> {
    DailySignStateSource() {
    }

    public static final DailySignStateSource INSTANCE = new DailySignStateSource();

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        Checks.checkNotNullParameter(emitter, "emitter");
        CPDailySignItem item = DailySignDao.findItemByDate(DateFormats.formatDayCompact());
        if (item == null) {
            emitter.onNext(true);
        } else if (item.isSigned()) {
            emitter.onNext(false);
        } else {
            emitter.onNext(true);
        }
    }
}
