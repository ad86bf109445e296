/*
 * Runs DailySignDao.saveOrUpdate for one item inside an Rx ObservableOnSubscribe, so the write
 * happens on whichever scheduler the subscription uses, then emits true. Because the DAO swallows
 * its own errors, true is emitted after a failed write as well.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class DailySignItemSaver<T> implements ObservableOnSubscribe<Boolean> {
	final CPDailySignItem item;

	DailySignItemSaver(CPDailySignItem cPDailySignItem) {
		this.item = cPDailySignItem;
	}

	@Override
	public final void subscribe(ObservableEmitter<Boolean> emitter) {
		Checks.checkParameter(emitter, "emitter");
		DailySignDao.saveOrUpdate(this.item);
		emitter.onNext(Boolean.valueOf(true));
	}
}
