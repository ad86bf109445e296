/*
 * Tracks whether the app has any started activity by counting start and stop lifecycle callbacks.
 * It tells one optional ForegroundListener when the count reaches zero (backgrounded) and on the
 * first start after that (foregrounded). Holder gives one lazily created shared instance. register
 * must be called with the Application before any callbacks arrive.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that have been started but not yet stopped.
     */
    private int startedCount;
    private ForegroundListener listener;
    /**
     * Set when startedCount reaches zero and cleared by the next start. This makes onForegrounded
     * fire once per return from background and never on the app's first start.
     */
    private boolean backgrounded;

    /** The app-wide tracker AdManager3 registers (ResumeMaterial keeps its own). */
    public static final Holder companion = new Holder();

    public static final class Holder {
        private ForegroundTracker instance;

        private Holder() {
        }

        /**
         * Synchronized so that concurrent first callers share one tracker instead of each creating
         * their own.
         */
        public final synchronized ForegroundTracker getInstanceLazy() {
            if (this.instance == null) {
                this.instance = new ForegroundTracker();
            }
            return this.instance;
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops all
     * notifications.
     */
    public final void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    public final void register(Application application) {
        // Unregistering first means a repeated register call does not deliver each lifecycle event
        // twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedState) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        if (listener != null) {
            if (listener == null) {
                Checks.throwNpe();
            }
            // onStarted fires for every activity start, before the count changes and before any
            // onForegrounded.
            listener.onStarted(activity);
        }
        startedCount++;
        // Example: the only activity stops (count goes from 1 to 0, backgrounded is set), then
        // starts again (count goes from 0 to 1). onForegrounded then fires exactly once.
        if (backgrounded) {
            backgrounded = false;
            if (listener != null) {
                if (listener == null) {
                    Checks.throwNpe();
                }
                listener.onForegrounded(activity);
            }

        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        startedCount--;
        // Only a drop to exactly zero counts as backgrounding. On a normal switch, Android starts
        // the new activity before stopping the old one, so the count stays above zero.
        if (startedCount == 0) {
            backgrounded = true;
            if (listener != null) {
                if (listener == null) {
                    Checks.throwNpe();
                }
                listener.onBackgrounded(activity);
            }

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
    }

    public interface ForegroundListener {
        void onForegrounded(Activity activity);

        void onStarted(Activity activity);

        void onBackgrounded(Activity activity);
    }
}
