package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

final class DailySignItemSaver<T> implements ObservableOnSubscribe<Boolean> {
	final CPDailySignItem item;

	DailySignItemSaver(CPDailySignItem cPDailySignItem) {
		this.item = cPDailySignItem;
	}

	@Override
	public final void subscribe(ObservableEmitter<Boolean> emitter) {
		RuntimeChecks.checkParameter(emitter, "emitter");
		DailySignDao.saveOrUpdate(this.item);
		emitter.onNext(Boolean.valueOf(true));
	}
}
