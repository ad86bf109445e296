/*
 * Handles a failed house-list load by posting a failed OperationResult to HouseManager observers,
 * then disposing the one-shot subscription through the shared holder.
 */
package app.tracking;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

final class HouseLoadErrorObserver<T> implements Consumer {
  final Ref.ObjectRef disposableRef;

  @Override
  public void accept(Object value) {
    this.onLoadError((Throwable) value);
  }

  public final void onLoadError(Throwable error) {
    String message;
    // A null error or a null message both become an empty string, so observers never receive a
    // null message.
    if (error == null || (message = error.getMessage()) == null) {
      message = "";
    }
    HouseManager.instance.notifyEvent(new OperationResult(false, message));
    // The holder is filled only after subscribe returns, so element may still be null here; hence
    // the null check.
    Disposable disposable = (Disposable) disposableRef.element;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

  }

  HouseLoadErrorObserver(Ref.ObjectRef disposableRef) {
    this.disposableRef = disposableRef;
  }
}
