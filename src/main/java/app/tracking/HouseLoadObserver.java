/*
 * Handles a successful house-list load: it stores the prize list and current house level in
 * HouseManager, tells observers the load succeeded, then disposes its subscription. It shares the
 * same disposable holder with HouseLoadErrorObserver.
 */
package app.tracking;

import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseLoadObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onHouseLoaded((CPHouseListResponse) value);
  }

  public final void onHouseLoaded(CPHouseListResponse resp) {
    // The list is stored before observers are notified, so that handlers of the event can read it
    // through getPrizes.
    HouseManager.instance.setPrizes((List) resp.getHouseList());
    HouseManager.instance.setHouseLevel(resp.getCurrentHouseLevel());
    HouseManager.instance.notifyEvent(new OperationResult(true, null, 2, null));
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseLoadObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
