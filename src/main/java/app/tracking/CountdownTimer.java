/*
 * Counts down whole seconds on the main thread, calling onTick each second with the seconds left
 * and then onFinish. With a duration of 3, start gives onTick(3) at once, then 2 and 1 one second
 * apart, and onFinish one second later.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

public class CountdownTimer {

   private int totalSeconds;

   private int remainingSeconds;

   private TickListener listener;

   private Handler handler = new Handler(Looper.getMainLooper());

   private Runnable tickRunnable = new Runnable() {
      @Override
      public void run() {
         // Both branches call the listener, so setListener must come before start.
         if (remainingSeconds <= 0) {
            listener.onFinish();
            return;
         }

         handler.postDelayed(this, 1000);
         listener.onTick(remainingSeconds);
         remainingSeconds--;
      }
   };

   public void start() {
      remainingSeconds = totalSeconds;
      if (remainingSeconds > 0) {
         handler.removeCallbacks(tickRunnable);
      }
      tickRunnable.run();
   }

   public void setDuration(int seconds) {
      totalSeconds = seconds;
      remainingSeconds = seconds;
   }

   public void setListener(TickListener listener) {
      this.listener = listener;
   }

   public void cancel() {
      // Acts only while a duration is set. Afterwards totalSeconds is 0, so start goes straight to
      // onFinish until setDuration is called again.
      if (totalSeconds > 0) {
         remainingSeconds = 0;
         totalSeconds = 0;
         handler.removeCallbacks(tickRunnable);
      }
   }

   public interface TickListener {
      void onTick(int remainingSeconds);

      void onFinish();
   }
}
