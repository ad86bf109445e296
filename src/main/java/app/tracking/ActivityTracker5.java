/*
 * Follows the app's activity lifecycle to keep a count of started activities, the simple class
 * names of the current and previous resumed activity, and a per-name flag for activities being
 * recreated after a configuration change. A start that brings the count to one, for an activity
 * that is not flagged, logs an event and asks the listener to show an ad. A non-configuration stop
 * of the current activity clears the current name and asks the listener to dismiss. The flag is
 * set on a configuration-change stop and reset on the next resume, so the recreated instance does
 * not count as a fresh start. Resume and pause also drive analytics, consent and event reporting.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Activity lifecycle callback handler, tracks current and previous activity names.
 */
public final class ActivityTracker5 implements Application.ActivityLifecycleCallbacks {
    private final AdDisplayer listener;
    /**
     * Incremented on every start and decremented on every stop, including those caused by
     * recreation, so it counts started instances.
     */
    private int activityCount;
    private String previousActivityName;
    private String currentActivityName;

    /**
     * Keyed by simple class name, so two activity classes with the same simple name share one
     * flag.
     */
    private final SimpleArrayMap<String, Boolean> changingConfigs;

    public ActivityTracker5(AdDisplayer listener) {
        this.listener = listener;
        changingConfigs = new SimpleArrayMap<>();
    }

    public final String getCurrentActivityName() {
        return currentActivityName;
    }

    public final String getPreviousActivityName() {
        return previousActivityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A logging failure is only printed, so the consent form is still requested below.
        try {
            Logger5.log(StringDecoder.decode(""), activity.getClass().getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ConsentManager3.Companion.getInstance().showConsentForm(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting before the suppression check keeps the count balanced with the decrement on
        // stop. Example: one activity rotates; its stop takes the count to 0 and sets its flag,
        // the new instance's start brings the count back to 1 but returns here, so no ad is
        // requested.
        activityCount++;

        if (isSuppressed(activity)) {
            return;
        }

        if (activityCount == 1) {
            AppHost.instance.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));

            if (listener != null) {
                listener.showAd(
                        activity.getClass().getSimpleName(),
                        new WeakReference<>(activity)
                );
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isSuppressed(activity)) {
            // The recreated instance only resets its flag; the names stay as they were, since the
            // configuration-change stop never cleared the current name.
            changingConfigs.put(activity.getClass().getSimpleName(), false);
        } else {
            // Previous takes the old current name, which is null when the last stop cleared it.
            previousActivityName = currentActivityName;
            currentActivityName = activity.getClass().getSimpleName();

            AppHost.instance.getAnalyticsApi().reset();
            AppHost.instance.getAnalyticsApi().trackWithListener(
                    activity.getClass().getSimpleName(), ActivityResolver.activity
            );

            logActivityChange();
        }

        ConsentManager3.Companion.getInstance().resume();

        try {
            Logger5.log(StringDecoder.decode(""), activity.getClass().getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A reporting failure is logged and sent as an event rather than rethrown, so the
        // lifecycle callback completes.
        try {
            reportActivity(activity);
        } catch (Exception ex) {
            Logger5.logError(ex);
            AppHost.instance.getEventSink().report(StringDecoder.decode(""), StringDecoder.decode(""));
            ex.printStackTrace();
        }
    }

    private void reportActivity(Activity activity) {
        AppHost.instance.getEventSink().reportOnce();
        AppHost.instance.getEventSink().reportLater(activity.getClass().getSimpleName());

        AppHost.instance.getSessionTracker().sync();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ConsentManager3.Companion.getInstance().pause();

        // Pauses during recreation are not tracked; extra parameters are sent only for
        // BaseActivity subclasses, otherwise null is passed.
        if (!activity.isChangingConfigurations()) {
            Map map = null;
            if (activity instanceof BaseActivity) {
                map = ((BaseActivity) activity).getExtraParams();
            }

            AppHost.instance.getAnalyticsApi().trackWithOptions(
                    activity.getClass().getSimpleName(),
                    true,
                    ActivityResolver.activity,
                    map
            );
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;

        if (activity.isChangingConfigurations()) {
            changingConfigs.put(activity.getClass().getSimpleName(), true);
        } else {
            // When moving from A to B, B is resumed before A stops, so the current name already
            // names B and A's stop returns here without dismissing.
            if (currentActivityName == null || !currentActivityName.equals(activity.getClass().getSimpleName())) {
                return;
            }

            AppHost.instance.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            // Cleared so the next resume records null as the previous name.
            currentActivityName = null;

            if (listener != null) {
                listener.dismissAd(
                        activity.getClass().getSimpleName(),
                        new WeakReference<>(activity)
                );
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            Logger5.log(StringDecoder.decode(""), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Runs on every destroy; a failure is only printed.
            AppHost.instance.getEventSink().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True while the activity is being recreated for a configuration change.
    private boolean isSuppressed(Activity activity) {
        Boolean result = changingConfigs.get(activity.getClass().getSimpleName());
        // A name with no entry counts as not suppressed.
        return result != null ? result : false;
    }

    private void logActivityChange() {
        if (AppHost.instance.isDebug()) {
            // Only in debug builds; empty names are logged as null.
            String previous = !TextUtils.isEmpty(previousActivityName) ? previousActivityName : null;
            String current = !TextUtils.isEmpty(currentActivityName) ? currentActivityName : null;

            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + previous + StringDecoder.decode("") + current);
        }
    }
}
