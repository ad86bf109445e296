package app.tracking;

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
}
