/*
 * Handles a failed box roll by posting a failed StatusResult to HouseManager observers and
 * disposing the subscription, without touching the stored level, box count or balance.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseRollErrorObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onRollError((Throwable) value);
  }

  public final void onRollError(Throwable error) {
    String message;
    // A null error or a null message both become an empty string, so observers never receive a
    // null message.
    if (error == null || (message = error.getMessage()) == null) {
      message = "";
    }
    HouseManager.instance.notifyEvent(new StatusResult(false, message));
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseRollErrorObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
