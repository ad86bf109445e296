package app.tracking;

import android.app.Activity;

/** A lifecycle step of an activity, as dispatched to the event filters. */
public final class LifecycleEvents {

    public enum Phase {
        START,
        RESUME,
        PAUSE,
        STOP
    }

    /** The outcome an ad callback reports for a lifecycle event. */
    public static final class Result {
    }

    private final Activity activity;
    private final Phase phase;

    public LifecycleEvents(Activity activity, Phase phase) {
        this.activity = activity;
        this.phase = phase;
    }

    public Activity getActivity() {
        return activity;
    }

    public Phase getPhase() {
        return phase;
    }
}
