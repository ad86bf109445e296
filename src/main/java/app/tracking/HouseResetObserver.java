/*
 * Applies a house-info response to HouseManager: level, box balance, session seconds, next prize
 * and max box amount. It then starts the countdown timer if more boxes can still be earned,
 * notifies observers of success and disposes its subscription.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseResetObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onResetLoaded((HouseInfoResponse) value);
  }

  public final void onResetLoaded(HouseInfoResponse resp) {
    if (resp != null) {
      HouseManager.instance.setHouseLevel(resp.getHouseLevel());
      HouseManager.instance.setBoxCount(resp.getHouseBoxBalance());
      HouseManager.instance.setSessionLevel(resp.getHouseBoxCount());
      HouseManager.instance.setNextPrize(resp.getHouseNextPrize());
      HouseManager.instance.setMaxBoxAmount(resp.getMaxBoxAmount());
      // When the box balance already equals or exceeds the maximum, no countdown starts, so no
      // further box is added by the timer.
      if (HouseManager.instance.getBoxCount() < HouseManager.instance.getMaxBoxAmount()) {
        HouseManager.getTimer(HouseManager.instance).startCountdown(resp.getHouseBoxCount());
      }
    }

    // Success is posted even for a null response, in which case no stored state changes.
    HouseManager.instance.notifyEvent(new StatusMessage(true, null, 2, null));
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseResetObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
