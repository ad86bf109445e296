/*
 * Moves a progress value from 0 to 1 in fixed steps posted on an Android Handler, so one fill
 * lasts about a configured duration. reset picks the next duration from the list in round-robin
 * order and converts it to a tick count. The Runnable adds one step per tick and stops itself at
 * full progress. start, pause, resume and stop change the FightState and add or remove the pending
 * Runnable.
 */
package app.tracking;

import android.os.Handler;

import java.util.List;

public final class ChargeAnimator extends ProgressAnimator {
    private int chargeIndex;
    private final List<Integer> fullChargeTimes;
    private int fullChargeTicks;
    private final Handler handler;
    private final int intervalMillis;
    private final Runnable tickRunnable;

    /**
     * Bit 4 of mask selects the default tick interval of 20 ms in place of intervalMillis.
     */
    public ChargeAnimator(List list, Handler handler, int intervalMillis, int mask, ConstructorMarker marker) {
        this(list, handler, (mask & 4) != 0 ? 20 : intervalMillis);
    }

    public ChargeAnimator(List<Integer> fullChargeTimeMillsList, Handler handler, int intervalMillis) {
        Checks.checkNotNullParameter(fullChargeTimeMillsList, "fullChargeTimeMillsList");
        Checks.checkNotNullParameter(handler, "handler");
        this.fullChargeTimes = fullChargeTimeMillsList;
        this.handler = handler;
        this.intervalMillis = intervalMillis;
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick adds 1/fullChargeTicks. When fullChargeTicks is 0, because no reset
                // has run or the duration was zero, a fixed small step is used so progress still
                // moves.
                ChargeAnimator.this.setProgress(ChargeAnimator.this.getProgress() + (ChargeAnimator.this.fullChargeTicks != 0 ? 1.0f / ((float) ChargeAnimator.this.fullChargeTicks) : 0.006666667f));
                // Reaching 1 sets Stop, which makes the check below fail, so no further tick is
                // posted.
                if (ChargeAnimator.this.getProgress() >= 1.0f) {
                    ChargeAnimator.this.setState(FightState.Stop);
                }
                if (ChargeAnimator.this.getState().atLeast(FightState.Running)) {
                    ChargeAnimator.this.postDelayedTick();
                }
            }
        };
    }

    @Override
    public void reset() {
        super.reset();
        // The list must not be empty, since a size of 0 makes the modulo throw
        // ArithmeticException.
        int chargeTime = this.fullChargeTimes.get(this.chargeIndex % this.fullChargeTimes.size()).intValue();
        this.fullChargeTicks = chargeTime / this.intervalMillis;
        // Rounds up so the fill never ends early: 1010 ms at 20 ms gives 50 ticks plus 1 for the
        // 10 ms remainder, so 51 steps of 1/51.
        if (chargeTime % this.intervalMillis > 0) {
            this.fullChargeTicks++;
        }
        // Cycles through the durations: with three entries, successive resets use index 0, 1, 2,
        // then 0 again.
        this.chargeIndex = (this.chargeIndex + 1) % this.fullChargeTimes.size();
    }

    @Override
    public void start() {
        setState(FightState.Running);
        // The first tick runs without delay, and later ticks are posted intervalMillis apart.
        this.handler.post(this.tickRunnable);
    }

    @Override
    public void resume() {
        if (getState().atLeast(FightState.Pause)) {
            setState(FightState.Running);
            postDelayedTick();
        }
    }

    @Override
    public void pause() {
        if (getState().atLeast(FightState.Pause)) {
            setState(FightState.Pause);
        }
        // Callbacks are removed whatever the state, so no queued tick can advance progress while
        // paused.
        this.handler.removeCallbacks(this.tickRunnable);
    }

    @Override
    public void stop() {
        setState(FightState.Stop);
        this.handler.removeCallbacks(this.tickRunnable);
    }

    private final void postDelayedTick() {
        this.handler.postDelayed(this.tickRunnable, (long) this.intervalMillis);
    }
}
