/*
 * Orders the animator states Stop < Pause < Running by value so that atLeast can test thresholds.
 */
package app.tracking;

public enum FightState {
    Stop(0),
    Pause(1),
    Running(2);
    
    private final int value;

    private FightState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * For example, Running.atLeast(Pause) is true and Stop.atLeast(Pause) is false.
     */
    public final boolean atLeast(FightState state) {
        Checks.checkNotNullParameter(state, "state");
        return this.value >= state.value;
    }
}
