/*
 * Drives the daily-sign screen: each public method starts one Rx job on the io scheduler, delivers
 * its outcome on the main thread to the DailySignView, and ties the subscription's lifetime to
 * that view. Every call registers the returned Disposable through addDisposable, and the callback
 * that finishes the job removes it with removeDisposable. Loaded sign data is also cached in local
 * storage, where DailySignState.loadLocalDatas reads it back.
 */
package app.tracking;

import app.tracking.Ref.ObjectRef;
import android.os.Parcelable;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class DailySignPresenter {
	private DailySignView view;

	public DailySignPresenter(DailySignView dailySignView) {
		this.view = dailySignView;
	}

	public final void loadDailySign() {
		// The callbacks need the Disposable that subscribe returns, so it lives in a shared
		// mutable holder; results are posted to the main thread, so when this runs on the main
		// thread the holder is filled before either callback runs.
		final ObjectRef objectRef = new ObjectRef();
		objectRef.element = null;
		objectRef.element = DailySignRepository.INSTANCE.queryDailySign().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe(new Consumer<CPDailySignDatas>() {
			@Override
			public void accept(CPDailySignDatas datas) {
				DailySignView dailySignView = view;
				if (dailySignView != null) {
					Checks.checkExpressionValue(datas, "response");
					dailySignView.onDailySignLoaded(datas);
				}
				// Caching happens whether or not a view is attached, so the stored copy always
				// follows the latest successful load.
				saveLocalDatas(datas);
				DailySignView dailySignView2 = view;
				if (dailySignView2 != null) {
					dailySignView2.removeDisposable((Disposable) objectRef.element);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) {
				String message;
				// A null throwable, or one without a message, reaches the view as an empty string.
				if (e == null || (message = e.getMessage()) == null) {
					message = "";
				}
				DailySignView dailySignView = view;
				if (dailySignView != null) {
					dailySignView.onDailySignFailed(message);
				}
				DailySignView dailySignView2 = view;
				if (dailySignView2 != null) {
					dailySignView2.removeDisposable((Disposable) objectRef.element);
				}
			}
		});
		DailySignView dailySignView = this.view;
		if (dailySignView != null) {
			// Registered only after subscribe returns; the removal in either callback releases it
			// once the request ends.
			dailySignView.addDisposable((Disposable) objectRef.element);
		}
	}

	public final void checkIn(String checkInDate) {
		Checks.checkParameter(checkInDate, "checkInDate");
		// Mask 6 sets bits 2 and 4, so only the check-in date comes from the caller: date becomes
		// DateFormats.formatDay() and the time zone DateFormats.gmtOffset().
		DailySignRequest dailySignRequest = new DailySignRequest(checkInDate, null, null, 6, null);
		final ObjectRef objectRef = new ObjectRef();
		objectRef.element = null;
		objectRef.element = DailySignRepository.INSTANCE.checkIn(dailySignRequest).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe(new Consumer<DailySignPrize>() {
			@Override
			public void accept(DailySignPrize prize) {
				DailySignView dailySignView = view;
				if (dailySignView != null) {
					Checks.checkExpressionValue(prize, "response");
					dailySignView.onCheckInSuccess(prize);
				}
				DailySignView dailySignView2 = view;
				if (dailySignView2 != null) {
					dailySignView2.removeDisposable((Disposable) objectRef.element);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) {
				String message;
				if (e == null || (message = e.getMessage()) == null) {
					message = "";
				}
				DailySignView dailySignView = view;
				if (dailySignView != null) {
					dailySignView.onCheckInFailed(message);
				}
				DailySignView dailySignView2 = view;
				if (dailySignView2 != null) {
					dailySignView2.removeDisposable((Disposable) objectRef.element);
				}
			}
		});
		DailySignView dailySignView = this.view;
		if (dailySignView != null) {
			dailySignView.addDisposable((Disposable) objectRef.element);
		}
	}

	public final void saveSignItem(CPDailySignItem cPDailySignItem) {
		DailySignItemSaver dailySignItemSaver = new DailySignItemSaver(cPDailySignItem);
		final ObjectRef objectRef = new ObjectRef();
		objectRef.element = null;
		// Only a success consumer is given; the emitted Boolean is ignored and serves just to
		// release the disposable.
		objectRef.element = Observable.create(dailySignItemSaver).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean saved) {
				DailySignView dailySignView = view;
				if (dailySignView != null) {
					dailySignView.removeDisposable((Disposable) objectRef.element);
				}
			}
		});
		DailySignView dailySignView = this.view;
		if (dailySignView != null) {
			dailySignView.addDisposable((Disposable) objectRef.element);
		}
	}

	/**
	 * A null argument removes the cached entry instead of storing null; both branches use the
	 * namespace and key that DailySignState.loadLocalDatas reads.
	 */
	private final void saveLocalDatas(CPDailySignDatas cPDailySignDatas) {
		if (cPDailySignDatas == null) {
			BaseStorage.companion.getInstance("daily_sign_local_datas_key").remove("daily_sign_local_datas");
		} else {
			BaseStorage.companion.getInstance("daily_sign_local_datas_key").put("daily_sign_local_datas", (Parcelable) cPDailySignDatas);
		}
	}
}
