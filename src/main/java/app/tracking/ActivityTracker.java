/*
 * Reports, for each of several network ids, whether an ad may be shown given which activity is in
 * front. It also forwards activity lifecycle steps to registered listeners. init creates one
 * shared instance and registers it for the application's activity callbacks, and isAllowed reads
 * the state that those callbacks keep. The constructor maps each network id to a Tracker holding a
 * set of screen names, and some ids share one Tracker. Each lifecycle callback passes the
 * activity's toString() to every Tracker first and then to every listener, in that order.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Filled only in the constructor and read afterwards; two keys may point at the same Tracker
     * object.
     */
    private final HashMap<Integer, Tracker> trackers = new HashMap<>();
    /**
     * Volatile so a thread calling getInstance sees the instance published by the synchronized
     * init; it stays null until init runs.
     */
    private static volatile ActivityTracker instance;
    /**
     * Copy-on-write, so the callbacks can iterate while another thread adds a listener without a
     * ConcurrentModificationException.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    /** Activity lifecycle steps handed on to whoever registered through addListener. */
    public interface ActivityListener {
        void onCreated(Activity activity);
        void onStarted(Activity activity);
        void onResumed(Activity activity);
        void onPaused(Activity activity);
        void onStopped(Activity activity);
    }

    /** Creates the shared tracker once and registers it with the application. */
    public static synchronized void init(Application application) {
        // Repeated init calls are no-ops, so callbacks are registered only once even if init runs
        // from several places.
        if (instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static ActivityTracker getInstance() {
        return instance;
    }

    public final void addListener(ActivityListener listener) {
        // Null and duplicate listeners (by equals) are ignored, so each listener is notified once
        // per event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public ActivityTracker() {
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            // Ids 7 and 33 share this Tracker, so values() yields it twice and it receives every
            // event twice; depth rises and falls by two for it, which keeps it balanced.
            trackers.put(AdNetworkIds.Companion.getId7(), tracker);
            trackers.put(AdNetworkIds.Companion.getId33(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId2(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            screens.add(StringDecoder.decode(""));
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId36(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId40(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            // Shared by two ids, like the first entry, so it also sees each event twice.
            trackers.put(AdNetworkIds.Companion.getId28(), tracker);
            trackers.put(AdNetworkIds.Companion.getId29(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId31(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId32(), tracker);
        }
        {
            HashSet<String> screens = new HashSet<>();
            screens.add(StringDecoder.decode(""));
            Tracker tracker = new Tracker(StringDecoder.decode(""), screens);
            trackers.put(AdNetworkIds.Companion.getId30(), tracker);
        }
    }

    // Follows whether one of the given activities (matched by name) is in front for one network.
    static final class Tracker {
        private final String name;
        private final Set<String> screenNames;
        /**
         * Incremented on a matched resume and decremented on a matched pause, so it is positive
         * exactly while a matched activity is between resume and pause.
         */
        private int depth;
        private String lastResumed;
        private String currentScreen;
        /**
         * Latest non-matching activity resumed; it is never cleared, so a later matched resume
         * picks up whatever was last seen.
         */
        private String pendingScreen;

        public Tracker(String name, Set<String> screens) {
            Checks.checkNotNull(name, StringDecoder.decode(""));
            Checks.checkNotNull(screens, StringDecoder.decode(""));
            this.name = name;
            this.screenNames = screens;
        }

        private final boolean matchesAny(String activity) {
            // An activity matches when TextMatching.contains accepts it against any one of the
            // configured names; an empty set never matches.
            for (String name : screenNames) if (TextMatching.contains(activity, name, false, 2, null)) return true;
            return false;
        }

        /**
         * Only checks the argument; starting an activity changes no state.
         */
        public final void onStarted(String activity) { Checks.checkNotNull(activity, StringDecoder.decode("")); }
        public final void onResumed(String activity) {
            Checks.checkNotNull(activity, StringDecoder.decode(""));
            lastResumed = activity;
            // Example: resuming non-matching A sets pendingScreen=A; resuming matched B next gives
            // depth=1 and currentScreen=A.
            if (!matchesAny(activity)) { pendingScreen = activity; return; }
            depth++;
            String pending = pendingScreen;
            if (pending != null) {
                currentScreen = pending;
                if (AppGlobals.debugLogging) DebugLog.INSTANCE.info((name + StringDecoder.decode("")) + currentScreen);
            } else {
                // A matched activity resumed with no earlier non-matching one leaves no screen to
                // wait on.
                currentScreen = null;
                if (AppGlobals.debugLogging) DebugLog.INSTANCE.info(name + StringDecoder.decode(""));
            }
        }
        public final void onPaused(String activity) {
            Checks.checkNotNull(activity, StringDecoder.decode(""));
            String last = lastResumed;
            // lastResumed is cleared only when the activity that was last resumed pauses, so a
            // pause of a different activity keeps it.
            if (Checks.areEqual((Object) activity, (Object) last)) {
                lastResumed = null;
            }
            if (!matchesAny(activity)) return;
            depth--;
            if (AppGlobals.debugLogging) DebugLog.INSTANCE.info(name + StringDecoder.decode(""));
        }
        public final void onStopped(String activity) {
            Checks.checkNotNull(activity, StringDecoder.decode(""));
            String cs = currentScreen;
            // currentScreen is released only when that same activity stops and no matched activity
            // is still resumed; otherwise the stop is ignored.
            if (cs == null) return;
            if (!Checks.areEqual((Object) cs, (Object) activity)) return;
            if (depth > 0) return;
            if (AppGlobals.debugLogging) DebugLog.INSTANCE.info((currentScreen + StringDecoder.decode("")) + name + StringDecoder.decode(""));
            currentScreen = null;
        }

        /**
         * Blocked while any matched activity is resumed. With none resumed it is allowed if there
         * is no currentScreen; otherwise the TextMatching comparison of currentScreen against
         * lastResumed decides.
         */
        public final boolean isAllowed() {
            String currentScreen = this.currentScreen;
            if (depth > 0) return false;
            if (currentScreen == null) return true;
            return !TextMatching.contains(currentScreen, lastResumed, true);
        }
    }

    /**
     * Ids with no Tracker are always allowed.
     */
    public final boolean isAllowed(int networkId) {
        Tracker tracker = trackers.get(networkId);
        if (tracker == null) return true;
        return tracker.isAllowed();
    }

    /**
     * Creation goes only to listeners; no Tracker reacts to it.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        for (ActivityListener listener : listeners) listener.onCreated(activity);
    }
    /**
     * Destroy and save-state events are only null-checked and go to no Tracker or listener.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
    }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
    }
    @Override public void onActivityStarted(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        // Trackers see the event before listeners, so a listener that calls isAllowed sees the
        // updated state.
        for (Tracker tracker : trackers.values()) tracker.onStarted(activity.toString());
        for (ActivityListener listener : listeners) listener.onStarted(activity);
    }
    @Override public void onActivityResumed(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        for (Tracker tracker : trackers.values()) tracker.onResumed(activity.toString());
        for (ActivityListener listener : listeners) listener.onResumed(activity);
    }
    @Override public void onActivityPaused(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        for (Tracker tracker : trackers.values()) tracker.onPaused(activity.toString());
        for (ActivityListener listener : listeners) listener.onPaused(activity);
    }
    @Override public void onActivityStopped(Activity activity) {
        Checks.checkNotNull(activity, StringDecoder.decode(""));
        for (Tracker tracker : trackers.values()) tracker.onStopped(activity.toString());
        for (ActivityListener listener : listeners) listener.onStopped(activity);
    }
}
