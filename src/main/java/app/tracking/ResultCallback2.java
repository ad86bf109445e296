/*
 * Base for asynchronous result handlers whose onResult and onError, when reached through
 * postResult and postError, run on the main thread. The post methods may be called from any
 * thread. Each creates a Handler on the main Looper and posts the call, so the subclass method
 * runs later rather than inside the post call.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

public abstract class ResultCallback2<T> {
   public abstract void onResult(int result, String data);

   public abstract void onError(Exception e);

   public final void postError(final Exception e) {
      Checks.checkNotNullParameter(e, StringDecoder.decode(""));
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         @Override
         public final void run() {
            ResultCallback2.this.onError(e);
         }
      });
   }

   public final void postResult(final int result, final String data) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         @Override
         public final void run() {
            ResultCallback2.this.onResult(result, data);
         }
      });
   }
}
