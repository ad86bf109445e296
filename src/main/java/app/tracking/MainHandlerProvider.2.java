/*
 * Singleton factory that AdViewHolder's lazy delegate calls to build a main-looper Handler, so
 * posted work runs on the UI thread.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

final class MainHandlerProvider extends LambdaBase implements ResultBlock<Handler> {
   public static final MainHandlerProvider INSTANCE = new MainHandlerProvider();

   @Override
   public final Handler invoke() {
      return new Handler(Looper.getMainLooper());
   }

   MainHandlerProvider() {
      super(0);
   }
}
