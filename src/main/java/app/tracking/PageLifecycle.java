/*
 * Declares four per-activity hooks that implementers receive as an activity starts, comes to the
 * foreground, leaves it and stops.
 */
package app.tracking;

import android.app.Activity;

/** Activity start/resume/pause/stop callbacks forwarded by LifecycleForwarder. */
public interface PageLifecycle {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
