/*
 * Ties an RxJava Disposable to a target object by registering it with EventBus under that target.
 */
package app.tracking;

import io.reactivex.disposables.Disposable;

public final class EventBindingKt {
   public static final void bind(Disposable $this$bind, Object target) {
      Checks.checkNotNullParameter($this$bind, StringDecoder.decode(""));
      Checks.checkNotNullParameter(target, StringDecoder.decode(""));
      EventBus.Companion.subscribe(target, $this$bind);
   }
}
