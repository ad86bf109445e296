/*
 * Base for the fight's progress bars. It holds a FightState, a progress value capped at 1.0, a
 * progress listener and an end action, and leaves start, stop, pause and resume to subclasses.
 * Subclasses push values through setProgress, which notifies the listener and fires the end action
 * when the bar is full.
 */
package app.tracking;
import kotlin.Unit;

public abstract class ProgressAnimator {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts as Stop until a subclass's start changes it.
     */
    private FightState state = FightState.Stop;
    private float progress;
    private ResultBlock<Unit> endAction;
    private UnaryBlock<? super Float, Unit> progressListener;
    private boolean ended;

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void stop();

    public final FightState getState() {
        return this.state;
    }

    public final void setState(FightState fightState) {
        this.state = fightState;
    }

    public void reset() {
        setProgress(0.0f);
        // Clearing ended after setProgress(0) re-arms the end action for the next fill.
        this.ended = false;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float value) {
        // The stored value is capped at 1.0, but the listener receives the uncapped value; for
        // example, 1.03 is stored as 1.0 and reported as 1.03.
        this.progress = Math.min(value, 1.0f);
        UnaryBlock<? super Float, Unit> listener = this.progressListener;
        if (listener != null) {
            listener.invoke(Float.valueOf(value));
        }
        // The end action fires only once per run until reset.
        if (value >= 1.0f && !this.ended && this.state.atLeast(FightState.Running)) {
            ResultBlock<Unit> action = this.endAction;
            if (action != null) {
                action.invoke();
            }
            this.ended = true;
        }
    }

    public final void setOnEnd(ResultBlock<Unit> callback) {
        this.endAction = callback;
    }

    public final void setOnProgress(UnaryBlock<? super Float, Unit> callback) {
        this.progressListener = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
