/*
 * Passes activity lifecycle callbacks to an EventDispatcher as START, RESUME, PAUSE and STOP
 * phases, and also tells a ForegroundTracker2 about each resume and pause. The create, save-state
 * and destroy callbacks are empty, so those changes produce no events. Both collaborators are
 * fixed at construction and used without null checks.
 */
package app.tracking;

import android.app.Activity;
import android.os.Bundle;

class LifecycleForwarder2 extends ActivityLifecycleTracker.LifecycleListener {
    private final EventDispatcher dispatcher;
    private final ForegroundTracker2 foregroundTracker;

    public LifecycleForwarder2(EventDispatcher eventDispatcher, ForegroundTracker2 foregroundTracker) {
        this.dispatcher = eventDispatcher;
        this.foregroundTracker = foregroundTracker;
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onCreated(Activity activity, Bundle bundle) {
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onStarted(Activity activity) {
        this.dispatcher.dispatch(activity, LifecycleEvents.Phase.START);
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onResumed(Activity activity) {
        // The phase is dispatched before the foreground tracker is told, both here and in
        // onPaused.
        this.dispatcher.dispatch(activity, LifecycleEvents.Phase.RESUME);
        this.foregroundTracker.onResume();
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onPaused(Activity activity) {
        this.dispatcher.dispatch(activity, LifecycleEvents.Phase.PAUSE);
        this.foregroundTracker.onPause();
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onStopped(Activity activity) {
        this.dispatcher.dispatch(activity, LifecycleEvents.Phase.STOP);
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // app.tracking.ActivityLifecycleTracker.LifecycleListener
    public void onDestroyed(Activity activity) {
    }
}
