/*
 * Times how long pages stay in front and sends each result as an analytics event. showAd and
 * dismissAd, which take a page tag and an activity reference, record a start and a stop. showAd
 * opens a new session when more than two minutes have passed since the last stop, and dismissAd
 * reports the start-to-stop span. After a stop, a main-thread runnable reports the accumulated
 * totals if no new start arrives within two minutes. Fragment visibility goes through
 * setFragmentTracked, logScreenEvent and setUserId, which time pages with markStart and
 * trackWithOptions through the shared startTimes map. Totals are saved to preferences after every
 * page end, so init can report totals left over from an earlier process.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.dorvitec.business.base.WKBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PageTimingTracker
        implements AdDisplayer, AnalyticsApi {

    /**
     * Event, parameter and preference keys shared by every event built below are decoded once,
     * when the class loads.
     */
    private static final String logTag = StringDecoder.decode("");
    private static final String eventName = StringDecoder.decode("");
    private static final String keyPage = StringDecoder.decode("");
    private static final String keyDuration = StringDecoder.decode("");
    private static final String keyStartTime = StringDecoder.decode("");
    private static final String keyEndTime = StringDecoder.decode("");
    private static final String keyFromPage = StringDecoder.decode("");
    private static final String keyToPage = StringDecoder.decode("");
    private static final String keySession = StringDecoder.decode("");
    private static final String keyType = StringDecoder.decode("");
    private static final String keyAllTimeStart = StringDecoder.decode("");
    private static final String keyColdStart = StringDecoder.decode("");
    private static final String keyWarmStart = StringDecoder.decode("");

    private static final String eventActivityReady = StringDecoder.decode("");
    private static final String eventActivityStart = StringDecoder.decode("");
    private static final String eventFirstPage = StringDecoder.decode("");
    private static final String eventColdLaunch = StringDecoder.decode("");

    /**
     * These three preference keys hold the two running totals and the session id of the last page
     * end. restoreDurations reads them back on init.
     */
    private static final String prefActivityDuration = StringDecoder.decode("");
    private static final String prefTotalDuration = StringDecoder.decode("");
    private static final String prefLastSession = StringDecoder.decode("");
    /**
     * Volatile, so the unlocked first read in ensureInstance sees a fully built instance.
     */
    private static volatile PageTimingTracker instance = null;
    /**
     * Bound to the main looper, so idleRunnable always runs on the main thread, whatever thread
     * dismissAd was called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityTracker5 activityTracker = new ActivityTracker5(this);
    /**
     * Start times come from SystemClock.uptimeMillis, which stops during deep sleep. Page
     * durations therefore leave out sleep, while the session span in reportSessionDuration uses
     * elapsedRealtime, which includes it.
     */
    private final ArrayMap<String, Long> startTimes = new ArrayMap<>();
    /**
     * Per-screen flag telling whether the fragment is currently counted as visible. An entry is
     * removed once its timing has been reported.
     */
    private final ArrayMap<String, Boolean> fragmentResumed = new ArrayMap<>();
    /**
     * Per-screen flag recording whether the host activity was changing configuration at the last
     * logScreenEvent. setUserId reads it to skip restarts caused by rotation.
     */
    private final ArrayMap<String, Boolean> fragmentConfigChanging = new ArrayMap<>();
    /**
     * getPageTypes returns this live map itself, so callers share it with the tracker.
     */
    private final ArrayMap<String, ActivityResolver> pageTypes = new ArrayMap<>();
    private final ArrayList<AdDisplayer> listeners = new ArrayList<>();
    /**
     * Milliseconds summed since the last resetDurations. Every increment is also written to
     * preferences, so the value survives a process restart.
     */
    private long totalDuration;
    private long activityDuration;
    private boolean registered;
    /**
     * Set by startSession and cleared by idleRunnable. getUserId returns it, and every event
     * carries it as keySession.
     */
    private String sessionId = StringDecoder.decode("");
    /**
     * Replaced by reset when a fragment starts being timed, and cleared on each dismissAd.
     */
    private String fragmentSessionId = StringDecoder.decode("");
    private Timestamp startRecord;
    private Timestamp stopRecord;
    private Timestamp sessionRecord;
    /**
     * Recomputed on each showAd. trackWithListener sets it so that eventFirstPage is reported at
     * most once until the next showAd.
     */
    private boolean isFirstPage;
    /**
     * Posted 120000 ms after dismissAd and removed by showAd. It therefore runs only when the app
     * stays without a start for two full minutes.
     */
    private final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            AppContext.companion.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            // Reports the totals with the session timestamps attached and zeroes them. Clearing
            // sessionId afterwards means later events carry the cleared id until startSession sets
            // a new one.
            reportDurations(true, totalDuration, activityDuration, getUserId());
            sessionId = StringDecoder.decode("");
        }
    };

    private PageTimingTracker() {
    }

    public final ArrayMap<String, ActivityResolver> getPageTypes() {
        return pageTypes;
    }

    @Override
    public String getUserId() {
        return sessionId;
    }

    @Override
    public String getSessionId() {
        return fragmentSessionId;
    }

    @Override
    public boolean isInitialized() {
        return TextUtils.isEmpty(activityTracker.getCurrentActivityName());
    }

    @Override
    public synchronized void init(Application app) {
        Checks.checkParameter(
                app,
                StringDecoder.decode("")
        );
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(activityTracker);
        }
        restoreDurations();
    }

    public void markStart(String page) {
        Checks.checkParameter(
                page,
                StringDecoder.decode("")
        );
        // Overwrites any earlier start for the same page, so the latest start wins. A page that is
        // started twice is measured only from its second start.
        startTimes.put(page, SystemClock.uptimeMillis());
    }

    @Override
    public void trackWithListener(String page, ActivityResolver t) {
        Checks.checkParameter(
                page,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                t,
                StringDecoder.decode("")
        );
        // Records the start exactly as markStart does.
        startTimes.put(page, SystemClock.uptimeMillis());
        // When the page resolves to the activity type, eventFirstPage is reported here only if
        // showAd did not already mark this as a first page.
        String resolved = ActivityResolver.Companion.resolve(page, ActivityResolver.activity);
        if (Checks.areEqual(
                ActivityResolver.activity.name(),
                resolved
        )) {
            if (!isFirstPage) {
                isFirstPage = true;
                reportCount(page, eventFirstPage);
            }
        }
    }

    @Override
    public void trackWithOptions(
            String pageName,
            boolean includeUrls,
            ActivityResolver resolver,
            Map<String, ? extends Object> details
    ) {
        Checks.checkParameter(
                pageName,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                resolver,
                StringDecoder.decode("")
        );

        // Reads the clock before anything else, so the preference writes below do not count toward
        // the page's duration.
        long now = SystemClock.uptimeMillis();
        Long start = startTimes.get(pageName);
        // Ending a page that was never started, or was already ended, does nothing: the start
        // entry is removed below, so a second end returns here.
        if (start == null) return;

        long startMs = start;
        startTimes.remove(pageName);
        long duration = now - startMs;
        String checked = ActivityResolver.Companion.resolve(pageName, resolver);

        // Stores the current session id before the totals grow. If the process dies,
        // restoreDurations can then report the saved totals under this id.
        AppPrefs.PROVIDER.getInstance().putString(
                prefLastSession,
                getUserId()
        );

        boolean isActivity = Checks.areEqual(
                ActivityResolver.activity.name(),
                checked
        );

        // Example: a start at 5000 and an end at 8200 give a duration of 3200. If the page
        // resolves to the activity type, both totals grow by 3200. If it resolves to the fluyt
        // type, only totalDuration grows. Any other type leaves both totals unchanged.
        if (isActivity || Checks.areEqual(
                ActivityResolver.fluyt.name(),
                checked
        )) {
            totalDuration += duration;
            saveDuration(prefTotalDuration, totalDuration);
        }

        if (isActivity) {
            activityDuration += duration;
            saveDuration(prefActivityDuration, activityDuration);
        }

        Map<String, Object> params = new HashMap<>();
        params.put(keyPage, pageName);
        params.put(keyDuration, duration);
        params.put(keyStartTime, startMs);
        params.put(keyEndTime, now);
        params.put(keySession, getUserId());
        params.put(keyType, checked);

        // Names come from activityTracker and are added only when non-empty. Fragment callers pass
        // false here, so their events never carry them.
        if (includeUrls) {
            String from = activityTracker.getPreviousActivityName();
            if (from != null && from.length() > 0) {
                params.put(keyFromPage, from);
            }
            String to = activityTracker.getCurrentActivityName();
            if (to != null && to.length() > 0) {
                params.put(keyToPage, to);
            }
        }

        // Caller details are added last, so a detail that uses one of the standard keys overwrites
        // the standard value.
        if (details != null) {
            params.putAll(details);
        }

        AppContext.companion.analytics().track(eventName, params);

        if (AppContext.companion.isDebug()) {
            Log.v(logTag, StringDecoder.decode("") +
                    pageName + StringDecoder.decode("") + params);
            Log.v(logTag, StringDecoder.decode("") +
                    pageName + StringDecoder.decode("") + duration);
        }
    }

    @Override
    public void setUserId(String page) {
        Checks.checkParameter(
                page,
                StringDecoder.decode("")
        );
        // Does nothing while the last logScreenEvent for this page saw a configuration change, so
        // the page is not restarted by a rotation.
        Boolean changingFlag = fragmentConfigChanging.get(page);
        boolean changing = changingFlag != null ? changingFlag : false;
        if (changing) return;

        Boolean resumedFlag = fragmentResumed.get(page);
        // A missing entry counts as resumed, so a page whose flag was removed by a previous end is
        // restarted. Each restart gets a fresh fragment session id from reset before timing
        // begins.
        boolean resumed = resumedFlag != null ? resumedFlag : Boolean.valueOf(true);
        if (resumed) {
            fragmentResumed.put(page, true);
            reset();
            markStart(page);
        }
    }

    @Override
    public void logScreenEvent(
            Fragment fragment,
            String screenName,
            Map<String, ? extends Object> params
    ) {
        Checks.checkParameter(
                fragment,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                screenName,
                StringDecoder.decode("")
        );
        // A fragment with no activity counts as not changing configuration.
        boolean changing = fragment.getActivity() != null
                ? fragment.getActivity().isChangingConfigurations()
                : false;
        // Saved even when true, because setUserId checks this flag later.
        fragmentConfigChanging.put(screenName, changing);
        if (!changing) {
            Boolean resumedFlag = fragmentResumed.get(screenName);
            // The page is ended only if it was marked resumed. Removing the flag afterwards keeps
            // a repeated call from reporting the same page twice.
            if (resumedFlag != null ? (boolean) resumedFlag : false) {
                trackWithOptions(
                        screenName,
                        false,
                        ActivityResolver.fragment,
                        params
                );
                fragmentResumed.remove(screenName);
            }
        }
    }

    @Override
    public void setFragmentTracked(
            Fragment fragment,
            String screenName,
            boolean enabled
    ) {
        Checks.checkParameter(
                fragment,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                screenName,
                StringDecoder.decode("")
        );

        boolean changing = fragment.getActivity() != null
                ? fragment.getActivity().isChangingConfigurations()
                : false;

        // stateChanged is true when there is no previous entry or when enabled differs from it.
        // Example: two enabled=true calls in a row restart timing only on the first.
        Boolean prevResumedFlag = fragmentResumed.get(screenName);
        boolean stateChanged = prevResumedFlag != null
                ? !Checks.areEqual(
                prevResumedFlag,
                Boolean.valueOf(enabled)
        )
                : true;

        // Stored before the checks below, so a call skipped because the fragment is not added, or
        // is changing configuration, still updates the flag.
        fragmentResumed.put(screenName, enabled);

        if (fragment.isAdded() && !changing && stateChanged) {
            if (enabled) {
                reset();
                markStart(screenName);
            } else {
                Map<String, ? extends Object> properties = null;
                // Only WKBaseFragment supplies extra page parameters. Any other fragment ends its
                // timing with no details.
                if (fragment instanceof WKBaseFragment) {
                    properties = ((WKBaseFragment) fragment).getPageParams();
                }
                trackWithOptions(
                        screenName,
                        false,
                        ActivityResolver.fragment,
                        properties
                );
                fragmentResumed.remove(screenName);
            }
        }
    }

    public void startSession(String page) {
        // Records the session start and zeroes the totals, so durations from the previous session
        // are not added to this one.
        sessionRecord = Timestamp.FACTORY.create(sessionRecord, page);
        resetDurations();

        Context context = AppContext.companion.getContext().getApplicationContext();
        Checks.checkNotNullExpression(
                context,
                StringDecoder.decode("")
        );

        // The session id is the md5 of the app identity, a separator and the current wall-clock
        // milliseconds. Two sessions therefore get different ids unless they start in the same
        // millisecond.
        StringBuilder raw = new StringBuilder();
        DeviceInfo3 info = DeviceInfo3.INSTANCE;
        raw.append(info.getAppIdentity(context));
        raw.append(StringDecoder.decode(""));
        raw.append(System.currentTimeMillis());

        sessionId = info.md5(raw.toString());
        AppContext.companion.log(logTag, StringDecoder.decode("") + getUserId());
    }

    @Override
    public void reset() {
        // Builds the fragment session id the same way startSession builds the main one, but stores
        // it in fragmentSessionId.
        StringBuilder raw = new StringBuilder();
        Context context = AppContext.companion.getContext().getApplicationContext();
        Checks.checkNotNullExpression(
                context,
                StringDecoder.decode("")
        );
        raw.append(DeviceInfo3.INSTANCE.getAppIdentity(context));
        raw.append(StringDecoder.decode(""));
        raw.append(System.currentTimeMillis());
        fragmentSessionId = DeviceInfo3.INSTANCE.md5(raw.toString());
        AppContext.companion.log(logTag, StringDecoder.decode("") + getSessionId());
    }

    @Override
    public void showAd(String tag, WeakReference<Activity> ref) {
        Checks.checkParameter(
                tag,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                ref,
                StringDecoder.decode("")
        );

        AppContext.companion.log(
                logTag,
                StringDecoder.decode("") + ref
        );
        startRecord = Timestamp.FACTORY.create(startRecord, tag);
        // Removing the pending idle report here means a return within two minutes keeps the
        // current session and its totals.
        handler.removeCallbacks(idleRunnable);

        ConsentManager3.Companion.getInstance().openSettings();

        // A tag that resolves to the activity type marks this start as a first page.
        isFirstPage = Checks.areEqual(
                ActivityResolver.activity.name(),
                ActivityResolver.Companion.resolve(tag, ActivityResolver.activity)
        );

        // A new session starts when more than two minutes passed since the last stop.
        if (stopRecord == null ||
                SystemClock.elapsedRealtime() - stopRecord.getElapsedRealtime() > 120_000L) {
            // Example: stop at elapsed 1000000 and start at 1150000 give a gap of 150000, which is
            // over the limit, so a new session begins. The session is created before the counts
            // below, so they carry the new id.
            startSession(tag);
            reportCount(tag, eventActivityStart);
            if (isFirstPage) {
                reportCount(tag, eventColdLaunch);
            }
        }

        // eventActivityReady is reported on every start, and eventFirstPage whenever this start is
        // a first page, whether or not a new session began.
        reportCount(tag, eventActivityReady);
        if (isFirstPage) {
            reportCount(tag, eventFirstPage);
        }

        // Listeners are told only after all of the tracker's own events are sent.
        notifyStarted(tag, ref);
    }

    @Override
    public void dismissAd(String tag, WeakReference<Activity> ref) {
        Checks.checkParameter(
                tag,
                StringDecoder.decode("")
        );
        Checks.checkParameter(
                ref,
                StringDecoder.decode("")
        );

        AppContext.companion.log(
                logTag,
                StringDecoder.decode("") + ref
        );
        // The stop record is updated before the span is reported, so the span runs from the latest
        // start to this stop.
        stopRecord = Timestamp.FACTORY.create(stopRecord, tag);
        reportSessionDuration(startRecord, stopRecord);

        ConsentManager3.Companion.getInstance().reloadConsent();

        // Schedules the idle report. A showAd within 120000 ms cancels it.
        handler.postDelayed(idleRunnable, 120_000L);
        fragmentSessionId = StringDecoder.decode("");
        notifyStopped(tag, ref);
    }

    @Override
    public void setActivityListener(AdDisplayer listener) {
        Checks.checkParameter(
                listener,
                StringDecoder.decode("")
        );
        // Listeners are never removed, and adding the same listener twice makes it receive each
        // callback twice.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void notifyStopped(String tag, WeakReference<Activity> ref) {
        Object[] array = null;
        // Copies the listeners under the lock and calls them outside it. A listener that registers
        // another listener during a callback does not disturb the loop, and the new one is first
        // called on the next event.
        synchronized (listeners) {
            if (listeners.size() > 0) {
                array = listeners.toArray(new Object[0]);
            }
        }
        if (array != null) {
            for (Object item : array) {
                ((AdDisplayer) item).dismissAd(tag, ref);
            }
        }
    }

    private void notifyStarted(String tag, WeakReference<Activity> ref) {
        Object[] array = null;
        synchronized (listeners) {
            if (listeners.size() > 0) {
                array = listeners.toArray(new Object[0]);
            }
        }
        if (array != null) {
            for (Object item : array) {
                ((AdDisplayer) item).showAd(tag, ref);
            }
        }
    }

    /**
     * Count events reuse keyPage for the event type and put the page under keyToPage. Their
     * duration is always 0 and their time is wall-clock milliseconds.
     */
    private void reportCount(String page, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put(keyPage, type);
        params.put(keyType, ActivityResolver.count.name());
        params.put(keySession, getUserId());
        params.put(keyDuration, 0);
        params.put(keyToPage, page);
        params.put(keyStartTime, System.currentTimeMillis());

        AppContext.companion.analytics().track(eventName, params);

        if (AppContext.companion.isDebug()) {
            Log.v(logTag, StringDecoder.decode("") + type +
                    StringDecoder.decode("") + params);
        }
    }

    private void reportSessionDuration(Timestamp start, Timestamp stop) {
        // Nothing is sent until both a start and a stop have been recorded, so a stop with no
        // earlier start reports nothing.
        if (stop == null || start == null) return;

        // Uses elapsedRealtime, so time in deep sleep counts. Example: a start at 10000 and a stop
        // at 70000 report 60000.
        long duration = stop.getElapsedRealtime() - start.getElapsedRealtime();
        Map<String, Object> params = new HashMap<>();
        params.put(keyPage, keyAllTimeStart);
        params.put(keyType, ActivityResolver.all_duration.name());
        params.put(keySession, getUserId());
        params.put(keyDuration, duration);

        String from = start.getName();
        if (from != null && from.length() > 0) {
            params.put(keyFromPage, from);
        }
        String to = stop.getName();
        if (to != null && to.length() > 0) {
            params.put(keyToPage, to);
        }
        params.put(keyStartTime, start.getTimeMillis());
        params.put(keyEndTime, stop.getTimeMillis());

        AppContext.companion.analytics().track(eventName, params);
    }

    private void restoreDurations() {
        long activityDur = AppPrefs.PROVIDER.getInstance().getLong(prefActivityDuration, 0L);
        long totalDur = AppPrefs.PROVIDER.getInstance().getLong(prefTotalDuration, 0L);
        String lastSession = AppPrefs.PROVIDER.getInstance().getString(
                prefLastSession, StringDecoder.decode("")
        );
        // Falls back to the decoded default when the stored value is null, so reportDurations
        // never gets a null session id from here.
        if (lastSession == null) lastSession = StringDecoder.decode("");

        AppContext.companion.log(
                logTag,
                StringDecoder.decode("") + totalDur +
                        StringDecoder.decode("") + activityDur
        );

        // The restored totals are reported without session times, because the timestamp fields are
        // not yet set for them in this process.
        reportDurations(false, totalDur, activityDur, lastSession);
    }

    private void reportDurations(
            boolean includeTimes,
            long totalDur,
            long activityDur,
            String sessionId
    ) {
        // Zero totals send no event. The two totals are reported as separate events, keyed
        // keyColdStart and keyWarmStart.
        if (totalDur != 0L) {
            Map<String, Object> params = new HashMap<>();
            params.put(keyPage, keyColdStart);
            params.put(keyType, ActivityResolver.all_duration.name());
            params.put(keyDuration, totalDur);
            // Uses the sessionId parameter, which hides the field. Restored totals are therefore
            // tagged with the session they were earned in.
            params.put(keySession, sessionId);

            if (includeTimes) {
                if (sessionRecord != null) {
                    params.put(keyStartTime, sessionRecord.getTimeMillis());
                }
                if (stopRecord != null) {
                    params.put(keyEndTime, stopRecord.getTimeMillis());
                    String name = stopRecord.getName();
                    params.put(keyToPage, name != null ? name : "");
                }
                if (startRecord != null) {
                    String name = startRecord.getName();
                    params.put(keyFromPage, name != null ? name : "");
                }
            }

            AppContext.companion.analytics().track(eventName, params);

            if (AppContext.companion.isDebug()) {
                Log.v(logTag, StringDecoder.decode("") + params);
                Log.d(logTag, StringDecoder.decode("") +
                        totalDur + " " + sessionId);
            }
        }

        if (activityDur != 0L) {
            Map<String, Object> params = new HashMap<>();
            params.put(keyPage, keyWarmStart);
            params.put(keyType, ActivityResolver.all_duration.name());
            params.put(keyDuration, activityDur);
            params.put(keySession, sessionId);

            if (includeTimes) {
                if (sessionRecord != null) {
                    params.put(keyStartTime, sessionRecord.getTimeMillis());
                }
                if (stopRecord != null) {
                    params.put(keyEndTime, stopRecord.getTimeMillis());
                    String name = stopRecord.getName();
                    params.put(keyToPage, name != null ? name : "");
                }
                if (startRecord != null) {
                    String name = startRecord.getName();
                    params.put(keyFromPage, name != null ? name : "");
                }
            }

            AppContext.companion.analytics().track(eventName, params);

            if (AppContext.companion.isDebug()) {
                Log.v(logTag, StringDecoder.decode("") + params);
                Log.d(logTag, StringDecoder.decode("") +
                        activityDur + " " + sessionId);
            }
        }

        // Zeroes both totals and their stored copies even when nothing was sent. Totals added
        // before this call are never reported twice.
        resetDurations();
    }

    private void saveDuration(String key, long value) {
        AppPrefs.PROVIDER.getInstance().putLong(key, value);
    }

    /**
     * Preferences are zeroed before the fields, so both stored values are 0 once this returns.
     */
    private void resetDurations() {
        saveDuration(prefTotalDuration, 0L);
        saveDuration(prefActivityDuration, 0L);
        activityDuration = 0L;
        totalDuration = 0L;
    }

    /**
     * Creates the shared tracker once and registers it with the app context.
     */
    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        /**
         * Uses double-checked locking on the holder, so at most one tracker is created.
         * setAnalytics runs on every call, including when the instance already exists.
         */
        public final void ensureInstance() {
            AppContext.Companion appContext = AppContext.Companion.companion;
            PageTimingTracker ref = PageTimingTracker.instance;
            if (ref == null) {
                synchronized (this) {
                    ref = PageTimingTracker.instance;
                    if (ref == null) {
                        ref = new PageTimingTracker();
                        PageTimingTracker.instance = ref;
                    }
                }
            }
            appContext.setAnalytics((AnalyticsApi) ref);
        }
    }

    public static final SingletonHolder companion
            = new SingletonHolder();

}
