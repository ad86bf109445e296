/*
 * Base for players that poll playback on a handler and turn progress into listener callbacks.
 * restartPolling posts pollTask, which calls the subclass's poll and reposts itself every 50 ms
 * until stopPolling removes it. dispatchProgress reports position and duration, then fires the
 * quarter, half and three-quarter callbacks once each, guarded by flags that nothing here resets.
 * The failed flag is set by error and completion notices and cleared by notifyStarted.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;

public abstract class PlayerBase implements AdController2 {
    private boolean halfNotified;
    protected String source;
    protected Listener listener;
    private boolean failed;
    /**
     * A Handler made without arguments binds to the looper of the constructing thread, so polling
     * and callbacks run there.
     */
    protected Handler handler = new Handler();
    private boolean started;
    private boolean quarterNotified;
    private boolean threeQuarterNotified;
    protected Context appContext;

    public PlayerBase(Context ctx) {
        // Only the application context is kept.
        appContext = ctx.getApplicationContext();
    }

    protected void restartPolling() {
        // Removing before posting keeps at most one pending poll, so repeated calls don't speed up
        // the polling rate.
        this.handler.removeCallbacks(this.pollTask);
        this.handler.post(this.pollTask);
    }

    // Polls the player every 50 ms until stopped.
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            try {
                poll();
            } catch (Exception e) {
                AppLog2.logError(e);
            }
            // Reposting happens after poll even when it threw, so one failure does not stop
            // polling.
            handler.postDelayed(this, 50L);
        }
    };

    protected abstract void poll();

    protected void notifyBuffer(int amount) {
        if (this.listener != null)
            this.listener.onProgress(amount);
    }

    @Override
    public void setSize(int width, int height) {
    }

    protected void notifyError(String message) {
        if (this.listener != null)
            this.listener.onMessage(message);
        this.failed = true;
    }

    @Override
    public void setKeyValue(String key, String value) {
        this.source = key;
        AppLog2.logForClass(getClass(),  String.format(StringDecoder.decode(""), key));
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean hasFailed() {
        return failed;
    }

    protected void notifyHalfway(int position, int duration) {
        // Integer check, e.g. duration 1000 and position 500 gives 1000 >= 1000 and fires once;
        // later calls are skipped by the flag.
        if (this.listener != null && !halfNotified && position * 2 >= duration) {
            this.listener.onBidWon();
            halfNotified = true;
        }
    }

    protected void notifyQuarter(int position, int duration) {
        // With duration 1000, position 250 gives 1000 >= 1000 and fires once.
        if (this.listener != null && !quarterNotified && position * 4 >= duration) {
            this.listener.onClose();
            quarterNotified = true;
        }
    }

    /**
     * A single jump from 0 to 800 of 1000 fires the quarter, half and three-quarter callbacks in
     * that order within one call.
     */
    protected void dispatchProgress(int position, int duration) {
        if (this.listener != null) {
            this.listener.onSizeChanged(position, duration);
            notifyQuarter(position, duration);
            notifyHalfway(position, duration);
            notifyThreeQuarters(position, duration);
        }
    }

    protected void notifyComplete() {
        if (this.listener != null)
            this.listener.onExpand();
        this.failed = true;
    }

    protected void notifyStop() {
        if (this.listener != null)
            this.listener.onComplete();
    }

    protected void stopPolling() {
        this.handler.removeCallbacks(this.pollTask);
    }

    protected void notifyThreeQuarters(int position, int duration) {
        // With duration 1000, position 750 gives 3000 >= 3000 and fires once.
        if (this.listener != null && !threeQuarterNotified && position * 4 >= duration * 3) {
            this.listener.onClick();
            threeQuarterNotified = true;
        }
    }

    protected void notifyStarted() {
        this.started = true;
        this.failed = false;
        if (this.listener != null)
            this.listener.onLoaded();
    }

}
