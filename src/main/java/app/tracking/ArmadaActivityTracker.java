/*
 * Links an ad click to the listed activity that opens after it, and reports when that activity
 * stops. register installs one TrackerLifecycleCallbacks as both the lifecycle callback and the
 * ArmadaEvents listener. onInfo stores the clicked item and its ArmadaInfo. onActivityResumed
 * moves them onto the next listed activity: the info goes into its intent extras and the item into
 * a map keyed by the activity's hash code. onActivityStopped reads them back, logs an event,
 * notifies the item and finishes the activity.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.gardavio.android.armada.sdk.ArmadaInfo;

import java.util.HashMap;
import java.util.Map;

public final class ArmadaActivityTracker {
    private static final String TAG = StringDecoder.decode("");
    public static final ArmadaTrackerCompanion companion = new ArmadaTrackerCompanion(null);
    /**
     * Lazy singleton, reached through the companion's getInstance.
     */
    private static final LazyValue instanceLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, (ResultBlock) ArmadaTrackerInitializer.INSTANCE);

    /**
     * Null until register runs.
     */
    private TrackerLifecycleCallbacks lifecycleCallbacks;

    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Must run with the application before any click can be tracked. Until then no lifecycle or
     * ArmadaEvents callbacks reach the tracker.
     */
    public final void register(Application application) {
        lifecycleCallbacks = new TrackerLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallbacks);
        TrackerLifecycleCallbacks callbacks = lifecycleCallbacks;
        if (callbacks != null) {
            ArmadaEvents.instance.addListener((ArmadaEvents.BaseListener) callbacks);
        }
    }

    public final class TrackerLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ArmadaEvents.BaseListener, ArmadaEvents.InfoListener {
        /**
         * Maps an activity's hashCode to the clicked item waiting for that activity to stop.
         * Activities with equal hash codes overwrite each other's entry.
         */
        private final HashMap<Integer, Item> pendingCallbacks = new HashMap<>();

        /**
         * Set by onInfo and consumed by the next listed activity to resume.
         */
        private Item pendingCallback;
        private ArmadaInfo armadaInfo;
        /**
         * Canonical name of the last resumed activity of any kind, not only listed ones.
         */
        private String currentActivityName;

        /** A click on the ad: the next listed activity that resumes is its landing page. */
        @Override
        public void onInfo(Item tracker, ArmadaInfo info) {
            // A second click before any listed activity resumes replaces the first item and info.
            pendingCallback = tracker;
            armadaInfo = info;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Recorded before the whitelist check, so every resume updates it. Example: listed
            // activity A resumes, then B resumes over it, then A stops; the stop event reports B's
            // name.
            currentActivityName = activity.getClass().getCanonicalName();
            ActivityWhitelist whitelist = ActivityWhitelist.companion.getInstance();
            String activityName = activity.getClass().getCanonicalName();
            if (whitelist.isAllowed(activityName)) {
                if (armadaInfo != null) {
                    // The info is stored in the activity's own Intent so that it stays with that
                    // activity. onActivityStopped reads it back from the same intent.
                    activity.getIntent().putExtra(StringDecoder.decode(""), (Parcelable) armadaInfo);
                }
                Item callback = pendingCallback;
                if (callback != null) {
                    HashMap<Integer, Item> items = pendingCallbacks;
                    items.put(activity.hashCode(), callback);
                }
                // Cleared only when a listed activity resumes. Click data therefore waits through
                // any number of unlisted activities and goes to the first listed one.
                armadaInfo = null;
                pendingCallback = null;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityWhitelist whitelist = ActivityWhitelist.companion.getInstance();
            String activityClassName = activity.getClass().getCanonicalName();
            // Only listed activities whose intent carries the info are reported and finished.
            // Listed activities opened without a click keep running.
            if (whitelist.isAllowed(activityClassName)) {
                Intent intent = activity.getIntent();
                ArmadaInfo armadaInfo = (ArmadaInfo) intent.getParcelableExtra(StringDecoder.decode(""));
                if (armadaInfo != null) {
                    Map params = new HashMap();

                    // The ccc value is always added; cco and the current activity name are added
                    // only when non-null.
                    params.put(StringDecoder.decode(""), armadaInfo.ccc());
                    String msg = armadaInfo.cco();
                    if (msg != null) {
                        params.put(StringDecoder.decode(""), msg);
                    }
                    String curActivityName = currentActivityName;
                    if (curActivityName != null) {
                        params.put(StringDecoder.decode(""), curActivityName);
                    }
                    // With no event tracker set, logging is skipped, but the click callback and
                    // finish still run.
                    EventSink4 tracker = AdManager3.eventTracker;
                    if (tracker != null) {
                        tracker.logEvent(StringDecoder.decode(""), params);
                    }
                    Item callback = pendingCallbacks.remove(activity.hashCode());
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    // Runs whenever the info was found, even if no pending item matched this
                    // activity's hash code.
                    activity.finish();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Runs for every destroyed activity, listed or not.
            ImageRequestManager.INSTANCE.cancelForActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }
    }

    public static final class ArmadaTrackerCompanion {
        static final PropertyRef[] delegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(ArmadaTrackerCompanion.class), StringDecoder.decode(""),
                StringDecoder.decode("")))};

        private ArmadaTrackerCompanion() {
        }

        public ArmadaTrackerCompanion(ConstructorMarker constructorMarker) {
            this();
        }

        public final ArmadaActivityTracker getInstance() {
            LazyValue lazyValue = ArmadaActivityTracker.getInstanceLazy();
            PropertyRef propertyRef = delegates[0];
            return (ArmadaActivityTracker) lazyValue.getValue();
        }
    }
}
