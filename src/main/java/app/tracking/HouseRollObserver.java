/*
 * Applies an upgrade response: it stores the new level and box count, derives the next prize from
 * the local prize list and deducts the new level's prize from the displayed balance. It then
 * notifies observers of success and disposes its subscription.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseRollObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onRollLoaded((HouseUpgradeResponse) value);
  }

  public final void onRollLoaded(HouseUpgradeResponse resp) {
    if (resp != null) {
      HouseManager.instance.setHouseLevel(resp.getHouseLevel());
      HouseManager.instance.setBoxCount(resp.getHouseBoxCount());
      // Computed from the cached prize list rather than the response; at the highest listed level
      // this stores -1.
      HouseManager.instance.setNextPrize(HouseManager.nextPrizeAmountOf(HouseManager.instance, resp.getHouseLevel()));
      // This reads the level written just above, so it must run after setHouseLevel; otherwise the
      // previous level's prize would be deducted.
      HouseManager.deductPrizeOf(HouseManager.instance, HouseManager.instance.getHouseLevel());
    }

    HouseManager.instance.notifyEvent(new StatusResult(true, null, 2, null));
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseRollObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
