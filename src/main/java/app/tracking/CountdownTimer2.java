/*
 * Counts down whole seconds on the main looper. setDuration sets the count, and start runs a tick
 * that reposts itself each second and decrements the count. When the count reaches zero, the tick
 * calls the finish listener. cancel removes the pending tick.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

public class CountdownTimer2 {

    public interface FinishListener {
        void onFinish();
    }

    private Handler handler;
    private int remainingSeconds;
    private int totalSeconds;
    private FinishListener finishListener;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // With a duration of 3, the first run is immediate and leaves 2, then 1 and 0 follow
            // at one-second steps, and the tick about three seconds after start calls onFinish.
            if(remainingSeconds <= 0) {
                // The listener must be set before the count runs out, since it is called without a
                // null check.
                finishListener.onFinish();
                return;
            }
            handler.postDelayed(this, 1000);
            --remainingSeconds;
        }
    };

    public CountdownTimer2() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        // Once the count has reached zero, start does nothing until setDuration gives a positive
        // value again.
        if(remainingSeconds <= 0 || totalSeconds <= 0) {
            return;
        }
        remainingSeconds = totalSeconds;
        // Removing any queued tick first stops a second start from running two tick chains at
        // once.
        handler.removeCallbacks(tickRunnable);
        tickRunnable.run();
    }

    public void setDuration(int seconds) {
        totalSeconds = (seconds);
        remainingSeconds = totalSeconds;
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    // keeps the remaining time so that start() resumes from it
    public void cancel() {
        totalSeconds = remainingSeconds;
        handler.removeCallbacks(tickRunnable);
    }
}
