package app.tracking;

import android.app.Activity;

/** Receives the lifecycle steps of activities. */
interface EventDispatcher {
    void dispatch(Activity activity, LifecycleEvents.Phase phase);
}
