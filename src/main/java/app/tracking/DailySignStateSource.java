package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

/**
 * Emits false only when today's item exists and is signed. A missing item or an unsigned one emits
 * true.
 */
final class DailySignStateSource<T> implements EmitterSource<Boolean> {
    DailySignStateSource() {
    }

    public static final DailySignStateSource INSTANCE = new DailySignStateSource();

    @Override
    public final void subscribe(Emitter<Boolean> emitter) {
        Checks2.checkNotNullParameter(emitter, "emitter");
        CPDailySignItem item = DailySignDao.findItemByDate(DefaultFlagValue.formatDay());
        if (item == null) {
            emitter.onNext(true);
        } else if (item.isSigned()) {
            emitter.onNext(false);
        } else {
            emitter.onNext(true);
        }
    }
}
