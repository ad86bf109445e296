/*
 * Factory block that starts a new HandlerThread and returns a Handler on its Looper.
 * FrequencyCapper uses it for its worker handler, and each createHandler call starts another
 * thread.
 */
package app.tracking;

import android.os.Handler;
import android.os.HandlerThread;

final class WorkerHandler extends LambdaBase implements ResultBlock {
   public static final WorkerHandler INSTANCE = new WorkerHandler();

   WorkerHandler() {
      super(0);
   }

   public final Handler createHandler() {
      HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
      thread.start();
      return new Handler(thread.getLooper());
   }

   @Override
   public Object invoke() {
      return this.createHandler();
   }
}
