package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import io.reactivex.disposables.Disposable;

/** What DailySignPresenter reports to: loaded sign data, check-in results, and its subscriptions. */
public interface DailySignView {
    void onDailySignLoaded(CPDailySignDatas datas);

    void onDailySignFailed(String message);

    void onCheckInSuccess(DailySignPrize prize);

    void onCheckInFailed(String message);

    void addDisposable(Disposable disposable);

    void removeDisposable(Disposable disposable);
}
