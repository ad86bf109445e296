/*
 * Builds per-session reports from the app's activity lifecycle and sends them through a shared
 * Reporter2. init must run first: it stores the Application and the wrapped sender statically,
 * registers a LifecycleTracker via start, and registers a broadcast receiver. A session opens when
 * the started-activity count goes from zero to one. The device state of that first activity is
 * sent, with timing fields, when it stops. TaskTracker watchers and an ActivityTracker2 receive
 * forwarded callbacks, while the receiver toggles VisibilityTracker pausing and records the
 * background time.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SessionTracker {
    private static final String logTag = SessionTracker.class.getSimpleName();

    private static final String labelPrimary = StringDecoder.decode("");
    private static final String labelSecondary = StringDecoder.decode("");
    /**
     * Created lazily by getInstance; the second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    private static SessionTracker instance;
    /**
     * These three statics are set by init and read by the inner classes; deviceId holds the
     * process name returned by DeviceState.getProcessName.
     */
    public static Application application;
    public static String deviceId;
    public static Reporter2 eventSender;
    /**
     * elapsedRealtime of the latest third-branch broadcast in SystemEventReceiver. It stays 0
     * until that broadcast arrives, so the interval reported on stop is then the whole time since
     * boot.
     */
    private static long lastBackgroundTime = 0L;
    private String channel;
    private String userId;
    private LifecycleTracker lifecycleTracker;

    /**
     * Created when a session's first activity starts and set to null when the last one stops, so
     * each session gets its own instance; every use null-checks it.
     */
    private ActivityTracker2 pageMonitor = null;
    /**
     * A new TaskTracker is added only when no existing one claims a created activity. Trackers are
     * dropped on destroy when they return true.
     */
    private ArrayList<TaskTracker> activityWatchers = new ArrayList<>();

    private List<String> excludedNames = new ArrayList<>();

    /**
     * Keyed by activity hashCode; holds the state map of a session's first activity until that
     * activity stops, when it is sent and removed.
     */
    private HashMap<Integer, HashMap<String, Object>> activityInfos = new HashMap<>();
    private SystemEventReceiver systemReceiver;
    /**
     * Class names whose resume and pause drive lastTrackedStart and pausedDurations; filled in the
     * constructor.
     */
    private List<String> trackedActivityNames = new ArrayList<>();
    /**
     * Copied from PageTracker2.lastPauseTime when a listed activity resumes; used as the key into
     * pausedDurations.
     */
    public static long lastTrackedStart;
    /**
     * Maps a lastTrackedStart value to the millis from it to the first pause of a listed activity
     * after it.
     */
    public static HashMap<Long, Long> pausedDurations = new HashMap<>();

    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    private SessionTracker() {
        trackedActivityNames.add(StringDecoder.decode(""));
        trackedActivityNames.add(StringDecoder.decode(""));
        trackedActivityNames.add(StringDecoder.decode(""));
        trackedActivityNames.add(StringDecoder.decode(""));
        trackedActivityNames.add(StringDecoder.decode(""));
        trackedActivityNames.add(StringDecoder.decode(""));

        systemReceiver = new SystemEventReceiver();
    }


    /**
     * Throws a RuntimeException if either application or sender is null; channel may be null.
     * application must be stored before start and registerReceiver use it. The log at the top
     * prints nothing unless DebugLog2 was initialised earlier, since isDebuggable is false until
     * its init runs below.
     */
    public void init(Application application, String channel, Reporter2 eventSender) {
        DebugLog2.log(logTag, StringDecoder.decode("") + application);

        if (application == null || eventSender == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        SessionTracker.application = application;

        deviceId = DeviceState.getProcessName(application);

        // The caller's sender is wrapped, so every report from this class goes through
        // PackageAppInfo.
        SessionTracker.eventSender = new PackageAppInfo(eventSender);

        DebugLog2.init(application);

        start(channel);

        FrequencyLimiter.getInstance();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        // Registered without a handler, so onReceive runs on the main thread, the same thread as
        // the lifecycle callbacks that read lastBackgroundTime.
        SessionTracker.application.registerReceiver(this.systemReceiver, intentFilter);
    }

    /**
     * Needs SessionTracker.application set, so call it from init or after it. Each call registers
     * a fresh LifecycleTracker and leaves any earlier one registered. The new tracker's counts
     * start from zero.
     */
    public void start(String channel) {
        DebugLog2.log(logTag, StringDecoder.decode("") + channel);
        this.channel = channel;

        this.lifecycleTracker = new LifecycleTracker();
        SessionTracker.application.registerActivityLifecycleCallbacks(this.lifecycleTracker);
    }

    /**
     * Throws NullPointerException if start never ran. Otherwise true from the first resume until
     * the started count drops to zero, when lastResumed is cleared.
     */
    public boolean isStarted() {
        return (this.lifecycleTracker.lastResumed != null);
    }

    public void trackEvent(String name, Map<String, Object> params) {
        // Reading the static once keeps the null check and the send on the same reference.
        Reporter2 sender = SessionTracker.eventSender;
        if (sender != null) {
            sender.send(StringDecoder.decode(""), name, params);
        }
    }

    /**
     * startTime is set at each resume. duration is overwritten at each pause with the span since
     * that resume, so it holds the last span, not a total.
     */
    static class TimingRecord {
        long startTime;
        long duration;
    }

    /**
     * Identifies the last resumed activity by class name and hashCode, so onActivityStopped can
     * tell whether another activity took over.
     */
    static class ActivityRef {
        String name;
        int activityHash;
    }


    class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Sum of resume-to-pause spans this session: resumed at 10000 and paused at 13500 adds
         * 3500. Reset to 0 when the last activity stops.
         */
        private long foregroundTime;
        private long startTime;
        /**
         * Activities started and not yet stopped: 0 to 1 opens a session, and back to 0 closes it.
         */
        private int startedCount;
        private ActivityRef lastResumed;
        private long resumedTime;
        /**
         * Only the session's first activity gets an entry; it is created in onActivityStarted and
         * removed when that activity stops.
         */
        private Map<Integer, TimingRecord> activityStartTimes = new HashMap<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity);

            // Stops at the first watcher whose trackActivity returns true. Only if none claims the
            // activity is a new TaskTracker created, given the activity, and kept.
            boolean isTracker = true;
            Iterator<TaskTracker> it = SessionTracker.this.activityWatchers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().trackActivity(activity)) {
                    isTracker = false;
                    break;
                }
            }
            if (isTracker) {
                TaskTracker tracker = new TaskTracker(SessionTracker.this.channel, SessionTracker.this.userId, SessionTracker.eventSender);
                tracker.trackActivity(activity);
                SessionTracker.this.activityWatchers.add(tracker);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Incremented before the check, so a session's first activity sees 1. A second
            // activity started meanwhile sees 2 and gets no state map or timing record.
            startedCount++;
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity + StringDecoder.decode("") + startedCount);
            if (startedCount == 1) {
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode(""));
                // Session start in elapsedRealtime, compared with lastBackgroundTime when the
                // first activity stops.
                startTime = SystemClock.elapsedRealtime();

                SessionTracker.this.pageMonitor = new ActivityTracker2(SessionTracker.eventSender);

                // getCanonicalName returns null for anonymous and local classes, hence the null
                // test before contains.
                String name = activity.getClass().getCanonicalName();
                boolean isLocked = DeviceState.isKeyguardLocked(application);
                boolean isScreenON = DeviceState.isScreenOn(application);
                boolean isCharging = DeviceState.isCharging(application);
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + isLocked + StringDecoder.decode("") + isScreenON);
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + name + StringDecoder.decode(""));

                int sessionID = -1;
                if (name != null && name.contains(StringDecoder.decode(""))) {
                    // The extra defaults to -1, the same value kept when the name doesn't match.
                    sessionID = activity.getIntent().getIntExtra(StringDecoder.decode(""), -1);
                    DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + sessionID);
                }
                HashMap<String, Object> info = new HashMap<>();
                info.put(StringDecoder.decode(""), name);
                info.put(StringDecoder.decode(""), Integer.valueOf(sessionID));
                info.put(StringDecoder.decode(""), Boolean.valueOf(isLocked));
                info.put(StringDecoder.decode(""), Boolean.valueOf(isScreenON));
                info.put(StringDecoder.decode(""), Boolean.valueOf(isCharging));

                // Keyed by hashCode so onActivityStopped finds the map again for the same
                // instance.
                SessionTracker.this.activityInfos.put(Integer.valueOf(activity.hashCode()), info);

                TimingRecord timingRecord = new TimingRecord();
                this.activityStartTimes.put(Integer.valueOf(activity.hashCode()), timingRecord);
            }

            // These forwards happen for every started activity, not only the first. The page
            // monitor gets onActivityCreated and each watcher gets onActivityResumed.
            if (SessionTracker.this.pageMonitor != null) {
                SessionTracker.this.pageMonitor.onActivityCreated(activity);
            }

            Iterator<TaskTracker> it = SessionTracker.this.activityWatchers.iterator();
            while (it.hasNext()) {
                TaskTracker tracker = it.next();
                tracker.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity);

            // For listed classes, the previous pause time from PageTracker2 becomes
            // lastTrackedStart; the difference to now is only logged.
            if (SessionTracker.this.trackedActivityNames.contains(activity.getClass().getName())) {
                long value = System.currentTimeMillis() - PageTracker2.lastPauseTime;
                DebugLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + value);

                SessionTracker.lastTrackedStart = PageTracker2.lastPauseTime;
            }

            // resumedTime feeds foregroundTime at the next pause; lastResumed is replaced on every
            // resume.
            this.resumedTime = SystemClock.elapsedRealtime();
            ActivityRef ref = new ActivityRef();
            ref.name = activity.getClass().getName();

            ref.activityHash = activity.hashCode();
            this.lastResumed = ref;
            // Restarts the clock only for the session's first activity, the only one with a timing
            // record.
            if (this.activityStartTimes.containsKey(Integer.valueOf(activity.hashCode())))
                this.activityStartTimes.get(Integer.valueOf(activity.hashCode())).startTime = SystemClock.elapsedRealtime();
            if (SessionTracker.this.pageMonitor != null) {
                SessionTracker.this.pageMonitor.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            this.foregroundTime += SystemClock.elapsedRealtime() - this.resumedTime;
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity + StringDecoder.decode("") + this.foregroundTime);


            if (SessionTracker.this.trackedActivityNames.contains(activity.getClass().getName())) {
                long value = System.currentTimeMillis() - SessionTracker.lastTrackedStart;

                // Only the first pause per lastTrackedStart is stored, so a second pause after the
                // same resume leaves the earlier duration.
                if (!SessionTracker.pausedDurations.containsKey(Long.valueOf(SessionTracker.lastTrackedStart))) {
                    DebugLog2.log(StringDecoder.decode(""), StringDecoder.decode("") + value);

                    SessionTracker.pausedDurations.put(Long.valueOf(SessionTracker.lastTrackedStart), Long.valueOf(value));
                }
            }


            if (SessionTracker.this.pageMonitor != null) {
                // Forwarded to the page monitor as onActivityResumed for every paused activity.
                SessionTracker.this.pageMonitor.onActivityResumed(activity);
            }
            if (this.activityStartTimes.containsKey(Integer.valueOf(activity.hashCode()))) {
                // get autoboxes the int hash to the same Integer key checked above. A startTime of
                // 20000 with now 26000 stores duration 6000.
                TimingRecord record = activityStartTimes.get(activity.hashCode());
                record.duration = SystemClock.elapsedRealtime() - record.startTime;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            this.startedCount--;
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity + StringDecoder.decode("") + startedCount);

            // Only a session's first activity has a state map, so the report below is sent once
            // per session, when that activity stops.
            int hash = activity.hashCode();
            if (SessionTracker.this.activityInfos.containsKey(Integer.valueOf(hash))) {
                HashMap<String, Object> info = SessionTracker.this.activityInfos.get(Integer.valueOf(hash));

                // isInSession is true when the window holds a view with the decoded tag or the
                // intent has a non-empty string extra. TextUtils.isEmpty counts a missing extra as
                // empty.
                View view = ((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag(StringDecoder.decode(""));
                String source = activity.getIntent().getStringExtra(StringDecoder.decode(""));
                boolean isInSession = (view != null || !TextUtils.isEmpty(source));

                // Both values are elapsedRealtime. With lastBackgroundTime 50000, startTime 50150
                // gives 150, which counts as immediate. startTime 50300 gives 300, not immediate.
                // startTime 49000 gives -1000, immediate because it is negative.
                long interval = this.startTime - SessionTracker.lastBackgroundTime;
                // false only when the session started at least 200 ms after the last recorded broadcast time
                boolean immediate = (interval < 0L || Math.abs(interval) < 200L);

                // Empty unless a different activity was resumed last, in which case its class name
                // is reported.
                String activityName = "";
                if (this.lastResumed != null && this.lastResumed.activityHash != hash) {
                    activityName = this.lastResumed.name;
                }

                // 0 when this activity has no timing record, otherwise its last resume-to-pause
                // span.
                long startedDuration = 0L;
                if (this.activityStartTimes.containsKey(Integer.valueOf(hash))) {
                    TimingRecord record = activityStartTimes.get(hash);
                    startedDuration = record.duration;
                }
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity.getClass().getName() + StringDecoder.decode("") + activityName + StringDecoder.decode("") + interval);

                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + isInSession + StringDecoder.decode("") + source + StringDecoder.decode("") + startedDuration);

                if (info != null) {
                    info.put(StringDecoder.decode(""), Long.valueOf(startedDuration));
                    info.put(StringDecoder.decode(""), activityName);
                    info.put(StringDecoder.decode(""), Boolean.valueOf(isInSession));
                    info.put(StringDecoder.decode(""), source);
                    info.put(StringDecoder.decode(""), Long.valueOf(this.startTime));
                    info.put(StringDecoder.decode(""), Long.valueOf(SessionTracker.lastBackgroundTime));
                    info.put(StringDecoder.decode(""), Long.valueOf(interval));
                    info.put(StringDecoder.decode(""), Boolean.valueOf(immediate));

                    // eventSender is used without a null check, so init must have run before
                    // activities stop.
                    SessionTracker.eventSender.send(StringDecoder.decode(""), StringDecoder.decode(""), info);
                }

                // Removed after sending, so a later stop of the same instance can't report again.
                SessionTracker.this.activityInfos.remove(Integer.valueOf(hash));
            }

            if (this.activityStartTimes.containsKey(Integer.valueOf(hash))) {
                this.activityStartTimes.remove(Integer.valueOf(hash));
            }

            // This call reaches the page monitor before the flush below.
            if (SessionTracker.this.pageMonitor != null) {
                SessionTracker.this.pageMonitor.onActivityPaused(activity);
            }
            // Closing the session resets all per-session state. The page monitor is flushed and
            // dropped, so the next first start creates a new one.
            if (this.startedCount == 0) {
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode(""));
                SessionTracker.this.activityInfos.clear();
                this.activityStartTimes.clear();
                this.lastResumed = null;
                this.foregroundTime = this.resumedTime = 0L;
                if (SessionTracker.this.pageMonitor != null) {
                    SessionTracker.this.pageMonitor.flush();
                    SessionTracker.this.pageMonitor = null;
                }
            }

            // Watchers get onActivityPaused for every stopped activity, after any session cleanup
            // above.
            Iterator<TaskTracker> it = SessionTracker.this.activityWatchers.iterator();
            while (it.hasNext()) {
                TaskTracker tracker = it.next();
                tracker.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            DebugLog2.log(SessionTracker.logTag, StringDecoder.decode("") + activity);

            // Every watcher is asked, not only the first returning true. Removals are collected
            // and applied afterwards, because removing from the ArrayList mid-iteration would
            // throw ConcurrentModificationException.
            ArrayList<TaskTracker> toRemove = new ArrayList<>();
            Iterator<TaskTracker> it = SessionTracker.this.activityWatchers.iterator();
            while (it.hasNext()) {
                TaskTracker tracker = it.next();
                if (tracker.onActivityStopped(activity)) {
                    toRemove.add(tracker);
                }
            }
            SessionTracker.this.activityWatchers.removeAll(toRemove);
        }
    }

    /**
     * Compares the action against three decoded strings. The first resumes all VisibilityTrackers
     * only if the keyguard isn't secure, the second pauses them, and the third records
     * lastBackgroundTime and resumes them.
     */
    class SystemEventReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.lastAction = intent.getAction();
            if (StringDecoder.decode("").equals(this.lastAction)) {
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode(""));
                if (!DeviceState.isKeyguardSecure(context)) {
                    VisibilityTracker.setAllPaused(false);
                }
            } else if (StringDecoder.decode("").equals(this.lastAction)) {
                VisibilityTracker.setAllPaused(true);
            } else if (StringDecoder.decode("").equals(this.lastAction)) {
                DebugLog2.log(SessionTracker.logTag, StringDecoder.decode(""));
                // Same clock as LifecycleTracker.startTime, so the stop-time interval compares the
                // two directly.
                SessionTracker.lastBackgroundTime = SystemClock.elapsedRealtime();
                VisibilityTracker.setAllPaused(false);
            }
        }
    }
}
