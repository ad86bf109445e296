/*
 * Moves a ProgressAnimator towards a target over several Handler ticks instead of jumping there.
 * An increasing setProgress stores the gap as pendingProgress. A posted runnable then feeds that
 * gap into the base progress at most 0.01 per tick, reposting itself every 16 ms while the state
 * is at least Running. A decrease skips the animation and is applied immediately. start, resume,
 * pause and stop switch the FightState and post or remove the runnable.
 */
package app.tracking;

import android.os.Handler;
import kotlin.Unit;

public final class HandlerProgressAnimator extends ProgressAnimator {
    private final Handler handler;
    private float pendingProgress;
    private final ResultBlock<Unit> tickTask;
    private final FunctionRunnable tickRunnable;

    public HandlerProgressAnimator(Handler handler) {
        this.handler = handler;
        // Moves the base progress towards the target in steps of at most 0.01.
        this.tickTask = new ResultBlock<Unit>() {
            @Override
            public Unit invoke() {
                // Example: pending 0.035 yields ticks of 0.01, 0.01, 0.01 and 0.005; pending is
                // then 0 and scheduleTick stops reposting.
                float step = Math.min(pendingProgress, 0.01f);
                pendingProgress -= step;
                // Calls the base setter directly, bypassing this class's override, so a tick never
                // restarts the animation.
                HandlerProgressAnimator.super.setProgress(HandlerProgressAnimator.super.getProgress() + step);
                scheduleTick();
                return Unit.INSTANCE;
            }
        };
        this.tickRunnable = new FunctionRunnable(this.tickTask);
    }

    @Override
    public float getProgress() {
        return super.getProgress();
    }

    @Override
    public void setProgress(float value) {
        float current = super.getProgress();
        // A lower target is applied at once; this is also the path reset takes through
        // setProgress(0).
        if (current > value) {
            super.setProgress(value);
            return;
        }
        // Example: current 0.40 and target 0.45 give pending 0.05. Removing callbacks first stops
        // an already queued tick from running alongside the new one.
        this.pendingProgress = value - current;
        this.handler.removeCallbacks(this.tickRunnable);
        this.handler.post(this.tickRunnable);
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared after super.reset so that no further tick fills the bar that was just emptied.
        this.pendingProgress = 0.0f;
    }

    @Override
    public void start() {
        setState(FightState.Running);
        this.handler.post(this.tickRunnable);
    }

    @Override
    public void resume() {
        if (getState().atLeast(FightState.Pause)) {
            setState(FightState.Running);
            scheduleTick();
        }
    }

    @Override
    public void pause() {
        if (getState().atLeast(FightState.Pause)) {
            setState(FightState.Pause);
        }
        this.handler.removeCallbacks(this.tickRunnable);
    }

    @Override
    public void stop() {
        setState(FightState.Stop);
        this.handler.removeCallbacks(this.tickRunnable);
    }

    private final void scheduleTick() {
        if (this.pendingProgress > 0 && getState().atLeast(FightState.Running)) {
            this.handler.postDelayed(this.tickRunnable, 16L);
        }
    }
}
