/*
 * Repeating timer that calls a TickListener on the thread that created the controller. A
 * java.util.Timer thread posts an empty Message to a LockedHandler each period, and the handler's
 * callback invokes whatever listener is set at that moment. start builds a fresh Timer on each
 * call without cancelling an earlier one, so stop must come before a second start. stop cancels
 * the Timer, drops both references and clears queued messages.
 */
package app.tracking;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerController {
    public final boolean isRunning() {
        // True only after a start with valid arguments and before the next stop.
        return this.timer != null && this.timerTask != null ? this.running : false;
    }

    public final void clearListener() {
        this.listener = (TimerController.TickListener)null;
    }

    public final void setListener(TimerController.TickListener listener) {
        Checks.checkParameterNotNull(listener, StringDecoder.decode(""));
        this.listener = listener;
    }

    public final void start(int startDelay, int repeatPeriod) {
        // A negative delay or period makes start do nothing and leaves running unchanged; a period
        // of 0 reaches Timer.schedule, which throws IllegalArgumentException before running is
        // set.
        if (startDelay >= 0 && repeatPeriod >= 0) {
            this.timer = new Timer();
            // Each timer tick posts a message that is delivered to the listener on the handler's thread.
            this.timerTask = (TimerTask)(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // The handler is read through the static accessor from the Timer thread;
                    // sendMessage only queues the message, so the tick runs on the handler's
                    // thread.
                    LockedHandler handler = TimerController.getHandler(TimerController.this);
                    if (handler != null) {
                        handler.sendMessage(message);
                    }

                }
            });
            Timer scheduledTimer = this.timer;
            if (scheduledTimer != null) {
                // Fixed-delay scheduling: each tick follows the previous one's actual run by the
                // period, so start(0, 1000) ticks at once and then about every second.
                scheduledTimer.schedule(this.timerTask, (long)startDelay, (long)repeatPeriod);
            }

            this.running = true;
        }
    }

    public final void stop() {
        if (this.timer != null && this.timerTask != null) {
            if (this.timerTask != null) {
                TimerTask task = this.timerTask;
                task.cancel();
            }

            if (this.timer != null) {
                Timer currentTimer = this.timer;
                currentTimer.cancel();
            }

            this.timerTask = (TimerTask)null;
            this.timer = (Timer)null;
        }

        if (this.handler != null) {
            // A null token removes every pending message and callback, so ticks already queued do
            // not reach the listener after stop.
            this.handler.removeCallbacksAndMessages((Object)null);
        }

        // running is cleared even when no timer was started.
        this.running = false;
    }

    public interface TickListener {
        void onTick();
    }

    private boolean running;
    private Timer timer;
    private TimerTask timerTask;
    private TimerController.TickListener listener;
    /**
     * The handler is built with the controller, so the constructing thread needs a Looper. The
     * listener is read at delivery time, so setListener and clearListener take effect from the
     * next delivered tick.
     */
    private final LockedHandler handler = new LockedHandler((Handler.Callback) message -> {
        if (message != null && TimerController.getListener(TimerController.this) != null) {
            TimerController.TickListener tickListener = TimerController.getListener(TimerController.this);
            if (tickListener != null) {
                tickListener.onTick();
            }
        }

        return false;
    });

    /**
     * Static accessors used by the anonymous TimerTask and the callback lambda to reach this
     * instance's handler and listener.
     */
    public static final LockedHandler getHandler(TimerController controller) {
        return controller.handler;
    }

    public static final TimerController.TickListener getListener(TimerController controller) {
        return controller.listener;
    }
}
