/*
 * Robolectric tests that drive three background entry points and observe them only through
 * recorded side effects. setUp routes every EventSink.report call into the reported list.
 * flushedOnChangeTo simulates one network change, bumps the tracker's "pending" count, then checks
 * whether the broadcast cleared it. The reflection tests swap static fields (NetworkUtils'
 * manager, the AdManager3 collaborators, ApiClient3's client) and restore them in finally blocks,
 * because these statics outlive a single test.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;

import app.components.ConnectivityReceiver;
import app.components.FightStatusReceiver;
import app.components.JobRunnerService;
import app.components.ScheduledWorkReceiver;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Rules of the background tick besides DailyStatsService (AnalyticsRulesTest): the receiver that
 * ConnectivityReceiver registers flushes the tracker's pending counts on a change to wifi or LTE
 * only, once per change and not while the job key is set; FightStatusReceiver's explicit intent
 * switches Analytics on or off; the config job (JobRunnerService) fetches the placement config
 * through ConfigRegistry unless the last fetch is less than three hours old, and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundTickRulesTest {
    /**
     * Each entry is the first report argument and the second joined by "/", so a flush of two
     * pending counts reads "pending/2".
     */
    private final List<String> reported = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AppHost.INSTANCE.init(app, null);
        // A dynamic proxy stands in for EventSink, so no real sink class is needed; every call
        // other than report is swallowed and returns null.
        AppHost.AppContextHolder.INSTANCE.setEventSink((EventSink) Proxy.newProxyInstance(
                EventSink.class.getClassLoader(), new Class<?>[]{EventSink.class}, (proxy, method, args) -> {
                    if (method.getName().equals("report") && args != null) {
                        reported.add(args[0] + "/" + (args.length > 1 ? args[1] : ""));
                    }
                    return null;
                }));
    }

    /**
     * Returns true when the "pending" key is gone after the broadcast. The count is incremented
     * before each broadcast, so a non-flushing call leaves it in place and the next flush carries
     * the accumulated total.
     */
    private boolean flushedOnChangeTo(ConnectivityManager cm, int type, int subtype) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        AppHost.INSTANCE.getTracker().increment("pending", 1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver's work is posted to the main looper, so the result is only visible after
        // the looper runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return !AppHost.INSTANCE.getTracker().getAttributes().containsKey("pending");
    }

    @Test
    public void aChangeToWifiOrLteFlushesThePendingCountsOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // NetworkUtils looks the service up under a hidden name: the test hands it the manager.
        Field field = NetworkUtils.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        Object before = field.get(null);
        // The previous value is kept in before so the finally block can put it back for other
        // tests.
        field.set(null, cm);
        try {
            // Registration has to come before any broadcast, or no change is seen.
            ConnectivityReceiver.INSTANCE.register(app);

            assertFalse("2G: no flush", flushedOnChangeTo(cm, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
            assertTrue("wifi flushes", flushedOnChangeTo(cm, ConnectivityManager.TYPE_WIFI, 0));
            // Trace: the 2G call left pending at 1 and the wifi call raised it to 2 before
            // flushing, so the sink receives "pending/2".
            assertEquals("the count reaches the sink", "[pending/2]", reported.toString());
            // The active network is still wifi, so there is no change of type; the count
            // incremented here stays pending.
            assertFalse("the same type again: no flush", flushedOnChangeTo(cm, ConnectivityManager.TYPE_WIFI, 0));

            String jobKey = StringDecoder.decode("");
            // The job key only needs to be present for the check; the value 1 is written through
            // the legacy long setter.
            PrefStore3.getInstance().writeLegacyLong(jobKey, 1L);
            assertFalse("job key set: no flush", flushedOnChangeTo(cm, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
            // ScheduledWorkReceiver is invoked directly with an empty intent; the following
            // assertion shows that this clears the job key.
            new ScheduledWorkReceiver().onReceive(app, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            // This is a change from LTE back to wifi, so it counts as a new change and flushes
            // again.
            assertTrue("key reset by ScheduledWorkReceiver", flushedOnChangeTo(cm, ConnectivityManager.TYPE_WIFI, 0));
        } finally {
            field.set(null, before);
        }
    }

    @Test
    public void theFightStatusIntentSwitchesAnalyticsOnAndOff() {
        try {
            // The explicit intent with no extra turns Analytics off, so the following report never
            // reaches the sink.
            Intent off = new Intent(FightStatusReceiver.actionName).setClass(app, FightStatusReceiver.class);
            new FightStatusReceiver().onReceive(app, off);
            Analytics.report("t", "while-off", new HashMap<String, Object>());
            // The action differs from the receiver's own action, so the extra is ignored and
            // Analytics stays off.
            Intent otherAction = new Intent(FightStatusReceiver.actionName + ".other").setClass(app, FightStatusReceiver.class)
                    .putExtra(FightStatusReceiver.extraKey, StringDecoder.decode(""));
            new FightStatusReceiver().onReceive(app, otherAction);
            Analytics.report("t", "other-action", new HashMap<String, Object>());
            // The intent is copied from off, which keeps its action and explicit class, and the
            // extra is added; with the extra, the same action turns Analytics on.
            Intent on = new Intent(off).putExtra(FightStatusReceiver.extraKey, StringDecoder.decode(""));
            new FightStatusReceiver().onReceive(app, on);
            Analytics.report("t", "while-on", new HashMap<String, Object>());
            assertEquals("[t/while-on]", reported.toString());
        } finally {
            // Analytics is re-enabled whatever the outcome, because the switch is static and would
            // otherwise silence the next test.
            Analytics.setEnabled(true);
        }
    }

    @Test
    public void theConfigJobFetchesUnlessTheLastFetchIsUnderThreeHoursOld() throws Exception {
        Context context = AdManager3.context;
        AdProviderInfo config = AdManager3.config;
        KeyValueStore2 settings = AdManager3.settings;
        EventSink4 tracker = AdManager3.eventTracker;
        // A one-element array serves as a mutable cell that the settings proxy reads through
        // getLongTotal and overwrites through putLongTotal. It starts two hours in the past,
        // inside the three-hour window.
        long[] lastFetch = {System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2)};
        List<String> logged = new ArrayList<>();
        Field clientField = ApiClient3.class.getDeclaredField("client");
        clientField.setAccessible(true);
        ApiClient3 api = null;
        Object client = null;
        try {
            AdManager3.context = app;
            AdManager3.config = (AdProviderInfo) Proxy.newProxyInstance(AdProviderInfo.class.getClassLoader(),
                    new Class<?>[]{AdProviderInfo.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getVersion": return "1";
                            case "isTestMode": return true;
                            // Methods with a primitive boolean return get FALSE, because a proxy
                            // that returns null for a primitive return type throws a
                            // NullPointerException.
                            default: return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    });
            AdManager3.settings = (KeyValueStore2) Proxy.newProxyInstance(KeyValueStore2.class.getClassLoader(),
                    new Class<?>[]{KeyValueStore2.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getLongTotal")) return lastFetch[0];
                        if (method.getName().equals("putLongTotal")) lastFetch[0] = (Long) args[0];
                        Class<?> r = method.getReturnType();
                        // The same rule applies here: long, int and boolean returns get zero or
                        // false, and only object returns may be null.
                        return r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : r == boolean.class ? (Object) false : null;
                    });
            AdManager3.eventTracker = (EventSink4) Proxy.newProxyInstance(EventSink4.class.getClassLoader(),
                    new Class<?>[]{EventSink4.class}, (proxy, method, args) -> {
                        // Each call's method name is recorded, so the size of logged counts the
                        // outcomes that ConfigCallback reports.
                        logged.add(method.getName());
                        return null;
                    });
            // The request stays off the network: without its HTTP client ApiClient3 answers with an
            // error at once (on the main looper), and ConfigCallback logs that outcome.
            api = ApiClient3.Companion.get();
            client = clientField.get(api);
            // The original client is saved in client first so the finally block can restore it on
            // the shared ApiClient3 instance.
            clientField.set(api, null);
            JobParameters params = new JobParameters(null, null, 1, new PersistableBundle(), null, null, 0,
                    false, false, false, null, null, null);

            JobRunnerService job = Robolectric.setupService(JobRunnerService.class);
            // onStartJob returning true means the work continues asynchronously; finishing is
            // checked after the looper has run.
            assertTrue(job.onStartJob(params));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the job finishes", shadowOf(job).getIsJobFinished());
            assertEquals("fetched 2 h ago: no request", 0, logged.size());

            // Four hours is past the three-hour window, so the same job instance now issues the
            // request, and the missing client makes it fail at once.
            lastFetch[0] = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(4);
            job.onStartJob(params);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("fetched 4 h ago: the request is made and its outcome logged", 1, logged.size());
        } finally {
            // api stays null if setup failed before the lookup; in that case there is nothing to
            // restore.
            if (api != null) {
                clientField.set(api, client);
            }
            AdManager3.context = context;
            AdManager3.config = config;
            AdManager3.settings = settings;
            AdManager3.eventTracker = tracker;
        }
    }
}
