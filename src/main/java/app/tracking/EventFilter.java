package app.tracking;

/** Decides whether an activity lifecycle event is passed on. */
interface EventFilter {
    boolean accept(LifecycleEvents event);
}
