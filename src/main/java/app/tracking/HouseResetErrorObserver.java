/*
 * Handles a failed house reset by posting a failed StatusMessage to HouseManager observers and
 * disposing the subscription held in the shared holder, leaving the stored house state unchanged.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseResetErrorObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onResetError((Throwable) value);
  }

  public final void onResetError(Throwable error) {
    String message;
    // A null error or a null message both become an empty string, so observers never receive a
    // null message.
    if (error == null || (message = error.getMessage()) == null) {
      message = "";
    }
    HouseManager.instance.notifyEvent(new StatusMessage(false, message));
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseResetErrorObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
