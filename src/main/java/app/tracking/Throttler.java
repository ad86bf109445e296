/*
 * Coalesces tasks on one Looper so that only the latest runs per interval: each call drops any
 * still-queued task, then posts the new one at once or after the rest of the interval, and the run
 * time is recorded when a task finishes.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class Throttler {

    private Handler handler;
    private Runnable pendingTask;
    private long intervalMillis;
    private long lastRunMillis;

    public Throttler(@NonNull Looper looper, long interval) {
        this.handler = new Handler(looper);
        // Intervals under 20 ms are raised to 20.
        this.intervalMillis = interval < 20 ? 20 : interval;
        this.lastRunMillis = 0;
    }

    public void throttle(final Runnable task) {
        // 取消之前存在队列中未执行的任务
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        pendingTask = new Runnable() {
            @Override
            public void run() {
                task.run();
                lastRunMillis = System.currentTimeMillis();
            }
        };
        long curTimeMillis = System.currentTimeMillis();
        // Example with a 100 ms interval and a last run at 1,000: a call at 1,040 posts with a 60
        // ms delay, while a call at 900, after the clock moved back, waits the full 100 ms.
        if (curTimeMillis - lastRunMillis >= intervalMillis) {
            //无需等待，立即执行任务
            handler.post(pendingTask);
            lastRunMillis = intervalMillis;
        } else if (curTimeMillis < lastRunMillis) {
            //变更系统时间，突然变小
            handler.postDelayed(pendingTask, intervalMillis);
        } else {
            //延迟执行，补足剩余间隔
            handler.postDelayed(pendingTask, intervalMillis - curTimeMillis + lastRunMillis);
        }
    }
}
