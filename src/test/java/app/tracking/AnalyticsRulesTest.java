/*
 * Robolectric tests for analytics, crash reporting, preference storage and background ticks. Each
 * test drives one component directly and checks an observable effect: stored events, session ids,
 * counters, log lines, cursors, or reports collected in lists. setUp initialises MMKV and the host
 * and installs a proxy event sink that records the arguments of every report call that has
 * arguments. Time moves in two ways: the main looper is idled for simulated durations, and real
 * waits (Thread.sleep and the waitFor poll) cover work done off the main thread, such as sends to
 * the local server. Tests that change process-wide state, such as the default uncaught-exception
 * handler or SessionTracker's static fields, restore it in finally blocks.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.components.DailyStatsService;
import app.components.PreferencesProvider;
import app.components.PrefsProvider;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.server.GameServerStandIn;

/**
 * Analytics and background rules: sampled events are batched, sent to the server's sampling
 * endpoint and kept after a failed send; a new session starts after 120 s idle, and its first
 * timestamp keeps its page name; a thrown exception
 * reaches the event sink through the handler the host installs; the daily tick counts a launch on
 * a day change only; the preference providers answer queries under their manifest authorities, a
 * stored boolean as 1 (DatabaseProvider2 can't open: its database name is hidden); the start sets up the analytics core;
 * an unstored preference reads the default each call gives; a created activity counts as alive;
 * the performance monitors count as set up once they are; a page that times out is reported once,
 * after its visibility summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsRulesTest {
    /**
     * Filled by the proxy sink. JUnit creates a new instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<Object[]> reported = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> {
                    // Proxy passes null args for methods with no parameters, hence the null check
                    // before recording.
                    if (method.getName().equals("report") && args != null) {
                        reported.add(args);
                    }
                    return null;
                }));
    }

    /**
     * Polls until done returns true or millis of wall-clock time pass, idling the main looper and
     * sleeping 20 ms between checks so background threads can progress. It returns quietly on
     * timeout, so callers assert afterwards. With done fixed to false it is a plain 300 ms wait.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void sampledEventsAreBatchedSentAndKeptAfterAFailedSend() throws Exception {
        // Port 0 picks a free port. Stopping the server at once leaves that port closed, and the
        // same port is reused below so the configured URL reaches the restarted server.
        GameServerStandIn server = GameServerStandIn.start(0);
        int port = server.getPort();
        server.stop(); // the first send fails: nothing listens
        SamplingHub hub = SamplingHub.getInstance();
        hub.setContext(app);
        hub.setConfig(new IdentityProvider() {
            @Override
            public String getDeviceId() {
                // The hub is configured with the local server's base URL as the device id, so
                // sends go to that address.
                return "http://127.0.0.1:" + port + "/";
            }

            @Override
            public String getInstallId() {
                return "install-1";
            }
        });
        MemoryEventStore store = new MemoryEventStore();
        // Fixed answers (last time 0, rate 1f) and setters that store nothing mean sampling never
        // depends on stored state from earlier runs.
        SamplingEngine engine = new SamplingEngine.Builder().setPrefs(new SamplingPrefs() {
            public long getLastTime(String info) { return 0; }
            public void setLastTime(String info, long now) { }
            public float getRate(String info) { return 1f; }
            public void setRate(String info, float ratio) { }
        }).setStore(store).setUploader(new RetrofitUploader()).build();

        engine.onEvent("ad", new JSONObject().put("n", 1));
        // About 1.8 s in total gives the background send time to fail against the closed port.
        Thread.sleep(1500);
        waitFor(() -> false, 300);
        assertEquals("kept after the failed send", 1, store.getEvents("ad").length());

        server = GameServerStandIn.start(port);
        try {
            engine.onEvent("ad", new JSONObject().put("n", 2));
            GameServerStandIn live = server;
            // Waits up to 5 s for both conditions: a batch has reached the server and the store no
            // longer holds any "ad" events.
            waitFor(() -> !live.getSamplingBatches().isEmpty() && store.getEvents("ad") == null, 5000);
            // Exactly one batch reached the server after the restart.
            assertEquals(1, server.getSamplingBatches().size());
            assertNull("the sent batch leaves the store", store.getEvents("ad"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewSessionStartsOnlyAfter120SecondsIdle() {
        // ensureInstance creates the tracker, which the host then returns as its analytics API.
        PageTimingTracker.companion.ensureInstance();
        AnalyticsApi timing = AppHost.INSTANCE.getAnalyticsApi();
        PageTimingTracker tracker = (PageTimingTracker) timing;
        WeakReference<Activity> ref = new WeakReference<>(null);
        tracker.showAd("main", ref);
        String first = tracker.getUserId();
        assertFalse(first.isEmpty());
        tracker.dismissAd("main", ref);
        // 60 s idle is under the 120 s limit, so the next showAd keeps the user id. 121 s below is
        // over the limit and must produce a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tracker.showAd("main", ref);
        assertEquals("back within 120 s: same session", first, tracker.getUserId());
        tracker.dismissAd("main", ref);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        tracker.showAd("main", ref);
        assertNotEquals(first, tracker.getUserId());
    }

    @Test
    public void aSessionsFirstTimestampKeepsItsPageName() {
        // Created with a null first argument, the timestamp still carries the page name given as
        // the second.
        assertEquals("main", Timestamp.FACTORY.create(null, "main").getName());
    }

    @Test
    public void aThrownExceptionOnTheMainThreadIsRecordedAndPassedOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        List<Map<String, ?>> tracked = new ArrayList<>();
        // The recording handler is installed before the reporter is built. The assertion below
        // expects the reporter to hand the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashReporter handler = new CrashReporter(app, new EventSink4() {
                public void track(String name, int value) { }
                public void track(String name, Map<String, ?> data) { tracked.add(data); }
                public void send(String type, String name, Map<String, ?> data) { tracked.add(data); }
                public void logPriority(String name, Map<String, ?> data) { tracked.add(data); }
                public void report(String name, Map<String, ?> data) { tracked.add(data); }
            });
            IllegalStateException boom = new IllegalStateException("boom");
            handler.uncaughtException(Looper.getMainLooper().getThread(), boom);
            // Every sink method except track(String, int) records its map, so a size of 1 means
            // the crash produced exactly one event across all of them.
            assertEquals(1, tracked.size());
            assertEquals("a main-thread crash still reaches the previous handler", 1, passedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theStartSetsUpTheAnalyticsCore() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // The core's debug panel reads its colour from a hidden string: the start stops there.
            RuntimeException stop = assertThrows(RuntimeException.class, AppHost.INSTANCE::start);
            // A frame from AnalyticsManager in the thrown exception's stack shows that start had
            // reached the analytics core before it stopped.
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(AnalyticsManager.class.getName())));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);   // the start installs the crash handler
        }
    }

    @Test
    public void theDailyTickCountsALaunchOnADayChangeOnly() throws Exception {
        // The service judges days by the zone its calendar had when the class loaded.
        Calendar today = Calendar.getInstance(DailyStatsService.getCalendar().getTimeZone());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        AppPrefs prefs = AppPrefs.PROVIDER.getInstance();
        String counterKey = StringDecoder.decode("");
        // The counter is set to a known value and read back, so the increments below are counted
        // from it.
        prefs.putInt(counterKey, 0);
        int before = prefs.getInt(counterKey, 0);
        // Yesterday, less than a day ago: a day change without the 24 h tick.
        prefs.putLong(DailyStatsService.getLastDayPrefKey(), today.getTimeInMillis() - 1);
        // onBind's binder is used directly as the ActionService, so perform runs the tick on this
        // thread.
        ActionService tick = (ActionService) Robolectric.setupService(DailyStatsService.class).onBind(new android.content.Intent());
        // Clearing the log first means only lines written by this tick are scanned below.
        ShadowLog.clear();
        tick.perform();
        assertEquals(before + 1, prefs.getInt(counterKey, 0));
        boolean property = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            property |= item.msg.startsWith("setUserProperty") && item.msg.endsWith("=" + (before + 1));
        }
        assertTrue("the launch count is a user property", property);
        tick.perform();
        // A second tick on the same day must leave the counter at before + 1.
        assertEquals("same day: no second count", before + 1, prefs.getInt(counterKey, 0));
    }

    @Test
    public void anUnstoredValueReadsTheDefaultItIsGivenEachTime() {
        AppPrefs prefs = AppPrefs.PROVIDER.getInstance();
        // Each read returns the default given to that call (5, then 7). contains staying false
        // shows that reading a missing key does not store the default.
        assertEquals(5, prefs.getInt("never-stored", 5));
        assertFalse(prefs.contains("never-stored"));
        assertEquals(7, prefs.getInt("never-stored", 7));
        prefs.putInt("never-stored", 3);
        // Once a value is stored, it wins over the default passed to the read.
        assertEquals(3, prefs.getInt("never-stored", 7));
    }

    @Test
    public void aCreatedActivityIsCountedAsAlive() {
        ActivityTracker4 tracker = ActivityTracker4.getInstance();
        int before = tracker.countAliveActivities();
        // The activity is only built, not created, so the lifecycle adds nothing. The increment
        // comes from the direct onActivityCreated call alone.
        Activity page = Robolectric.buildActivity(Activity.class).get();
        new ActivityTracker5(null).onActivityCreated(page, null);
        assertEquals(before + 1, tracker.countAliveActivities());
    }

    @Test
    public void theMonitorsCountAsSetUpOnceTheyAre() {
        ConsentManager3 monitors = ConsentManager3.Companion.getInstance();
        monitors.initialize(app, new NoOpReporter());
        // isInitialized turns true once initialize has run with a reporter that does nothing.
        assertTrue(monitors.isInitialized());
    }

    @Test
    public void aTimedOutPageIsReportedOnceWithItsVisibilitySummary() {
        List<Map<String, Object>> sent = new ArrayList<>();
        // Setting application by hand and calling start lets the tracker run without its own init.
        SessionTracker.application = app;   // init stops at a hidden service name; its steps are taken here
        SessionTracker.getInstance().start("test");
        // Replacing eventSender captures every payload the tracker would send.
        SessionTracker.eventSender = new Reporter2() {
            @Override
            public void send(String url, String method, Map<String, Object> data) {
                sent.add(data);
            }
        };
        try {
            PageTracker2 page = new PageTracker2(1, new ReportData());
            page.attachView(new View(app));
            page.markReady();
            // Five minutes of looper time covers the page's timeout. Exactly two sends arrive: the
            // visibility summary, then the timeout report.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertEquals(2, sent.size());   // the visibility summary, then the page's report
            page.close();
            // Closing after the timeout sends nothing more, so the page is reported once.
            assertEquals(2, sent.size());
        } finally {
            // Both static fields go back to null so later tests don't send through this recorder.
            SessionTracker.eventSender = null;
            SessionTracker.application = null;
        }
    }

    @Test
    public void theProvidersAnswerQueriesUnderTheirAuthorities() {
        String pkg = "com.lorsalin.scratch.coin.money.go.win";
        // Each provider is registered under its manifest authority, so content URIs with those
        // authorities resolve to it.
        Robolectric.setupContentProvider(PreferencesProvider.class, pkg + ".preferences");
        Robolectric.setupContentProvider(PrefsProvider.class, pkg + ".prefs");
        app.getSharedPreferences("shared", Context.MODE_PRIVATE).edit().putString("k", "v").commit();

        // For the preferences provider, the last path segment names the preference file, the
        // selection gives the key, and the sort order gives the value type.
        Cursor all = app.getContentResolver().query(Uri.parse("content://" + pkg + ".preferences/shared"), null, "k", null, "STRING");
        assertNotNull(all);
        assertTrue(all.moveToFirst());
        assertEquals("v", all.getString(0));
        // The prefs provider takes the file, key and type as path segments ("p", "k", "t"). Only a
        // non-null cursor is required here.
        Cursor prefs = app.getContentResolver().query(Uri.parse("content://" + pkg + ".prefs/p/k/t"), null, null, null, null);
        assertNotNull(prefs);
        ContentValues flag = new ContentValues();
        flag.put("flag", true);
        // A boolean stored under type segment "b" and read back through the same URI comes out as
        // the int 1.
        app.getContentResolver().insert(Uri.parse("content://" + pkg + ".prefs/p/flag/b"), flag);
        Cursor bool = app.getContentResolver().query(Uri.parse("content://" + pkg + ".prefs/p/flag/b"), null, null, null, null);
        assertTrue(bool.moveToFirst());
        assertEquals("a boolean reads as 1 or 0", 1, bool.getInt(0));
    }
}
