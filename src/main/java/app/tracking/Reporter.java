/*
 * Process-wide singleton that sets up tracking and ad reporting and holds all of its state in
 * static fields. initialize must run first: it stores the app context and process name, builds the
 * config and event sinks, starts the usage timer thread once, and then calls attachEngine.
 * attachEngine switches to a new ad provider and replays onto its AdFactory everything buffered in
 * the static collections. Consent comes from either the in-memory userFlag or the persisted flag.
 * Usage counters are stored per process name, reported at the next start and then reset.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public final class Reporter {

    /**
     * Makes sure counters are reported and reset, and the timer thread is started, at most once
     * per process.
     */
    private static boolean started;
    /**
     * Also used as a record id: attachEngine registers it as a counter and sets it enabled, and
     * reportEnvironment reads its flag.
     */
    private static final int appId = 3263;
    public static final Reporter instance = new Reporter();
    public static final Reporter INSTANCE = instance;
    public static final Reporter Companion = instance;

    private static final String prefsName = StringDecoder.decode("");
    /**
     * Built from a name only, so the PrefStore resolves its storage through getAppContext. Before
     * initialize runs, reads give defaults and writes are dropped.
     */
    private static PrefStore prefs;

    private static ConfigSource config;
    private static AdProvider engine = (AdProvider) new AdViewFactory();
    private static Handler mainHandler;
    private static Context appContext;
    private static AdTag dispatcher;
    private static EventReporter2 reporterSink;
    private static AdFactory session = (AdFactory) new StateStore();

    /**
     * Ids here are removed from the new AdFactory in attachEngine. That removal runs after the
     * fixed ids are added, so adding appId here removes it again.
     */
    private static final java.util.HashSet<Integer> disabledIds = new HashSet<Integer>();
    /**
     * Callers fill these buffers through the getters, which return the live collections.
     * attachEngine replays them but never clears them, so a later attachEngine call replays them
     * onto the next engine too.
     */
    private static java.util.ArrayList<AdRecord> actions = new ArrayList();
    private static java.util.ArrayList<ListRecord> events = new ArrayList();
    private static java.util.HashMap<Integer, ResultCallback4> attributes = new HashMap();
    private static java.util.HashMap<Integer, AdStateCallback> metrics = new HashMap();
    private static java.util.HashMap<Integer, Long> metricTimes = new HashMap();
    private static java.util.HashMap<Integer, String> stringAttributes = new HashMap();

    /**
     * -1 means unset, 1 enabled, 0 disabled. While it is -1, attachEngine uses the persisted flag
     * instead.
     */
    private static int userFlag = -1;
    private static long initTime;
    private static long startTime;
    /**
     * Taken when the class loads and used as time zero for the uptime that UsageTimer stores.
     */
    private static long startElapsed = SystemClock.elapsedRealtime();
    private static int pid = android.os.Process.myPid();
    private static String processName;

    private Reporter() {
    }

    // Static accessor so UsageTimer can build preference keys.
    public static final String keyFor(Reporter reporter, String prefix, String processName) {
        return reporter.formatKey(prefix, processName);
    }

    private final int readUserFlag() {
        if (prefs == null) {
            prefs = new PrefStore(prefsName);
        }
        PrefStore prefs2 = prefs;
        if (prefs2 == null) Checks.throwNpe();
        return prefs2.getInt(StringDecoder.decode(""), -1);
    }

    private final void writeUserFlag(int flag) {
        if (prefs == null) {
            prefs = new PrefStore(prefsName);
        }
        PrefStore prefs2 = prefs;
        if (prefs2 == null) Checks.throwNpe();
        prefs2.putInt(StringDecoder.decode(""), flag);
    }

    /**
     * Combines a prefix with a process name through a format string. The same prefix therefore
     * gives a separate preference key in each process, and each process keeps its own counters.
     */
    private final String formatKey(String prefix, String processName) {
        Object[] args = {prefix, processName};
        String fmt = String.format(StringDecoder.decode(""), Arrays.copyOf(args, args.length));
        Checks.checkValue(fmt, StringDecoder.decode(""));
        return fmt;
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final ConfigSource getConfig() {
        return config;
    }

    public final ArrayList<AdRecord> getActions() {
        return actions;
    }

    public final ArrayList<ListRecord> getEvents() {
        return events;
    }

    public final HashMap<Integer, ResultCallback4> getAttributes() {
        return attributes;
    }

    public final HashMap<Integer, AdStateCallback> getMetrics() {
        return metrics;
    }

    public final HashMap<Integer, Long> getMetricTimes() {
        return metricTimes;
    }

    public final HashMap<Integer, String> getStringAttributes() {
        return stringAttributes;
    }

    public final void setUserFlag(int flag) {
        userFlag = flag;
    }

    public final int getUserFlag() {
        return userFlag;
    }

    public final EventReporter2 getReporterSink() {
        return reporterSink;
    }

    public final AdProvider getEngine() {
        return engine;
    }

    public final AdFactory getSession() {
        return session;
    }

    /** The web bridge's name for the placement-level ad API (AppHost.getAdModule().getAdManager()). */
    public final AdFactory getAdManager() {
        return getSession();
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getInitTime() {
        return initTime;
    }

    public final PrefStore getPrefs() {
        return prefs;
    }

    public final long getStartElapsed() {
        return startElapsed;
    }

    public final int getPid() {
        return pid;
    }

    public final String getProcessName() {
        return processName;
    }

    /**
     * Sends one priority event with the flags of the three fixed ids, whether the session is
     * ready, the engine's name and whether a config exists. It is silently skipped when the sink
     * is not yet built.
     */
    private final void reportEnvironment() {
        HashMap<String, Object> report = new HashMap();
        report.put(StringDecoder.decode(""), String.valueOf(session.getFlag(3263, false)));
        report.put(StringDecoder.decode(""), String.valueOf(session.getFlag(3241, false)));
        report.put(StringDecoder.decode(""), String.valueOf(session.getFlag(3221, false)));
        report.put(StringDecoder.decode(""), String.valueOf(session.isReady()));
        report.put(StringDecoder.decode(""), engine.getName());
        report.put(StringDecoder.decode(""), String.valueOf(config != null));
        EventReporter2 reporterSink = Reporter.reporterSink;
        if (reporterSink != null) {
            reporterSink.logPriorityEvent(StringDecoder.decode(""), report);
        }
    }

    /**
     * A zero in the first counter key means the previous run left nothing to report, so no event
     * is sent. Otherwise four stored longs for this process are sent. This must run before
     * resetCounters, which overwrites them.
     */
    private final void reportCounters(String procName) {
        PrefStore prefStore = prefs;
        if (prefStore == null) Checks.throwNpe();
        if (prefStore.getLong(formatKey(StringDecoder.decode(""), procName), 0) == 0) return;
        HashMap props = new HashMap();
        String firstKey = StringDecoder.decode("");
        PrefStore prefStore2 = prefs;
        if (prefStore2 == null) Checks.throwNpe();
        props.put(firstKey, prefStore2.getLong(formatKey(StringDecoder.decode(""), procName), 0L));
        String secondKey = StringDecoder.decode("");
        PrefStore prefStore3 = prefs;
        if (prefStore3 == null) Checks.throwNpe();
        props.put(secondKey, prefStore3.getLong(formatKey(StringDecoder.decode(""), procName), 0L));
        String thirdKey = StringDecoder.decode("");
        PrefStore prefStore4 = prefs;
        if (prefStore4 == null) Checks.throwNpe();
        props.put(thirdKey, prefStore4.getLong(formatKey(StringDecoder.decode(""), procName), 0L));
        String fourthKey = StringDecoder.decode("");
        PrefStore prefStore5 = prefs;
        if (prefStore5 == null) Checks.throwNpe();
        props.put(fourthKey, prefStore5.getLong(formatKey(StringDecoder.decode(""), procName), 0L));
        EventReporter2 sink = reporterSink;
        if (sink != null) sink.logPriorityEvent(StringDecoder.decode(""), props);
    }

    /**
     * Writes this run's startElapsed into the first key and zeroes the other three, so the next
     * start only reports this run.
     */
    private final void resetCounters(String procName) {
        PrefStore prefStore = prefs;
        if (prefStore == null) Checks.throwNpe();
        prefStore.putLong(formatKey(StringDecoder.decode(""), procName), startElapsed);
        PrefStore prefStore2 = prefs;
        if (prefStore2 == null) Checks.throwNpe();
        prefStore2.putLong(formatKey(StringDecoder.decode(""), procName), 0L);
        PrefStore prefStore3 = prefs;
        if (prefStore3 == null) Checks.throwNpe();
        prefStore3.putLong(formatKey(StringDecoder.decode(""), procName), 0L);
        PrefStore prefStore4 = prefs;
        if (prefStore4 == null) Checks.throwNpe();
        prefStore4.putLong(formatKey(StringDecoder.decode(""), procName), 0L);
    }

    /**
     * The order report, then reset, then thread start matters: the timer thread writes to the
     * counter keys, and starting it first could mix this run's values into last run's report.
     */
    private final void startBackgroundTasks() {
        if (started) return;
        started = true;
        reportCounters(processName);
        resetCounters(processName);
        new Thread((Runnable) UsageTimer.INSTANCE).start();
    }

    /**
     * Only records the wall-clock start time. Any Throwable is caught and printed only when
     * Logger2 reports debug mode.
     */
    public static final void preInit(Application app) {
        Checks.checkParam(app, StringDecoder.decode(""));
        try {
            startTime = System.currentTimeMillis();
        } catch (Throwable e) {
            if (Logger2.INSTANCE.isDebug()) e.printStackTrace();
        }
    }

    /**
     * Order matters: appContext and processName are set before prefs is used, because PrefStore
     * looks up its storage through appContext and the counter keys include processName. Sinks are
     * chained: EventReporter2 feeds EventRouter and ReportingEventSink, and the last one becomes
     * EventLogger5's logger and the dispatcher's tracker. Background tasks start before
     * attachEngine switches to the real provider.
     */
    public static final void initialize(Context context, ConfigSource cfg) {
        Checks.checkParam(context, StringDecoder.decode(""));
        Checks.checkParam(cfg, StringDecoder.decode(""));
        initTime = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        processName = ProcessNameResolver.INSTANCE.getProcessName(context);
        prefs = new PrefStore(prefsName);
        Looper mainLooper = context.getMainLooper();
        mainHandler = new Handler(mainLooper);

        // Placeholder dispatcher until the ListenerRegistry built below replaces it.
        dispatcher = (AdTag) new NoOpHandler();
        EventLogger2 analyticsLogger = new EventLogger2();
        Reporter.config = (ConfigSource) new TrackingConfig(cfg);
        ConfigSource cfg2 = Reporter.config;
        if (cfg2 == null) throw new NullPointerError(StringDecoder.decode(""));
        ((TrackingConfig) cfg2).setTracker(analyticsLogger);

        Context appCtx = appContext;
        if (appCtx == null) Checks.throwNpe();
        cfg.init(appCtx);

        reporterSink = new EventReporter2(cfg);
        EventReporter2 sink1 = reporterSink;
        if (sink1 == null) Checks.throwNpe();
        sink1.setListener(analyticsLogger);

        EventReporter2 sink2 = reporterSink;
        if (sink2 == null) Checks.throwNpe();
        EventRouter router = new EventRouter(cfg, sink2);

        Bootstrap.initialize(Reporter.appContext, (EventSink2) router);
        EventReporter2 sink3 = reporterSink;
        if (sink3 == null) Checks.throwNpe();
        ReportingEventSink reportingSink = new ReportingEventSink(cfg, sink3);

        EventLogger5 logger5 = EventLogger5.Companion.getInstance();
        if (logger5 == null) Checks.throwNpe();
        logger5.setLogger((EventTracker5) reportingSink);

        dispatcher = (AdTag) new ListenerRegistry((EventTracker5) reportingSink);
        AdTag disp2 = Reporter.dispatcher;
        if (disp2 == null) throw new NullPointerError(StringDecoder.decode(""));
        ((ListenerRegistry) disp2).addListener((ListenerRegistry.Listener) new ConfigHolder(cfg));

        Reporter.instance.startBackgroundTasks();
        Reporter.instance.attachEngine((AdProvider) new ArmadaAdProvider());

        PrefStore ps = prefs;
        if (ps == null) Checks.throwNpe();
        // The flag is written as true before the check thread starts, so the environment check
        // runs only once per install, even if that thread fails or the process dies during the
        // check.
        boolean detected = ps.getBoolean(StringDecoder.decode(""), false);
        if (!detected) {
            PrefStore p2 = prefs;
            if (p2 == null) Checks.throwNpe();
            p2.putBoolean(StringDecoder.decode(""), true);
            new Thread() {
                @Override
                public void run() {
                    DeviceEnvChecker.INSTANCE.detectRisk(context);
                }
            }.start();
        }
        // Sent last, so the flags and engine name describe the provider that attachEngine has just
        // installed.
        Reporter.instance.reportEnvironment();
    }

    /**
     * Does nothing until initialize has set appContext. It initializes AdSdk with the provider,
     * then makes it the current engine and takes its AdFactory as the session. The rest of the
     * method replays buffered state onto that factory.
     */
    public final void attachEngine(AdProvider adProvider) {
        Checks.checkParam(adProvider, StringDecoder.decode(""));
        Context ctx = appContext;
        if (ctx == null) return;

        Context appCtx = appContext;
        if (appCtx == null) Checks.throwNpe();
        ConfigSource loggerConfig = config;
        if (loggerConfig == null) Checks.throwNpe();
        EventReporter2 loggerSink = reporterSink;
        if (loggerSink == null) Checks.throwNpe();
        EventSink4 eventLogger = (EventSink4) new AnalyticsEventLogger(loggerConfig, loggerSink);
        ConfigSource adapterConfig = config;
        if (adapterConfig == null) Checks.throwNpe();
        AdSdk.INSTANCE.init(
            adProvider,
            appCtx,
            ctx,
            eventLogger,
            (AdProviderInfo) new ConfigAdapter(adapterConfig)
        );

        engine = adProvider;
        session = adProvider.getAdFactory();

        AdProvider prov = engine;
        ConfigSource cfg = config;
        if (cfg == null) Checks.throwNpe();
        prov.setDebugEnabled(cfg.isDebug());

        // An in-memory choice wins and is persisted again through setEnabled. Otherwise a saved 0
        // or 1 is applied without rewriting it. With neither set, consent on the new engine is
        // left untouched.
        if (userFlag != -1) {
            setEnabled(userFlag == 1);
        } else {
            int savedFlag = readUserFlag();
            if (savedFlag != -1) {
                engine.setConsent(savedFlag == 1);
            }
        }

        // Kind 1 adds a counter, 2 a flag, 3 a timer and 4 a one-time record. The WithData
        // variants are used when data is present. Any other kind only gets the setFlag call below,
        // which runs for every action.
        for (AdRecord action : actions) {
            switch (action.getKind()) {
                case 1: {
                    if (action.getData() != null) {
                        session.addCounterWithData(action.getRecordId(), action.getCount(), action.getData());
                    } else {
                        session.addCounter(action.getRecordId(), action.getCount());
                    }
                    break;
                }
                case 2: {
                    if (action.getData() != null) {
                        session.addFlagWithData(action.getRecordId(), action.getData());
                    } else {
                        session.addFlag(action.getRecordId());
                    }
                    break;
                }
                case 3: {
                    session.addTimer(action.getRecordId());
                    break;
                }
                case 4: {
                    session.addOnce(action.getRecordId());
                    break;
                }
            }
            session.setFlag(action.getRecordId(), action.isEnabled());
        }

        // Registers the three fixed ids as counters with value 1 and enables them.
        // reportEnvironment later reads these flags.
        session.addCounter(3221, 1);
        session.setFlag(3221, true);
        session.addCounter(3241, 1);
        session.setFlag(3241, true);
        int apId = appId;
        session.addCounter(apId, 1);
        session.setFlag(apId, true);

        for (Integer id : disabledIds) {
            AdFactory adFactory = adProvider.getAdFactory();
            Checks.checkValue(id, StringDecoder.decode(""));
            adFactory.remove(id);
        }

        // A record with a non-empty name goes to addNamedList and any other record to addList.
        // Both require non-null items.
        for (ListRecord record : events) {
            if (!TextUtils.isEmpty(record.getName())) {
                AdFactory adFactory = adProvider.getAdFactory();
                int idx = record.getIndex();
                String n = record.getName();
                if (n == null) Checks.throwNpe();
                List<Category> records = record.getItems();
                if (records == null) Checks.throwNpe();
                adFactory.addNamedList(idx, n, records, record.isFlag());
            } else {
                AdFactory adFactory = adProvider.getAdFactory();
                int idx = record.getIndex();
                List<Category> records = record.getItems();
                if (records == null) Checks.throwNpe();
                adFactory.addList(idx, records, record.isFlag());
            }
        }

        for (Map.Entry<Integer, ResultCallback4> entry : attributes.entrySet()) {
            int key = entry.getKey();
            ResultCallback4 value = entry.getValue();
            adProvider.getAdFactory().putHandler(key, value);
        }

        adProvider.getAdFactory().reset();

        // Each metric needs a matching entry in metricTimes. A missing time reaches
        // Checks.throwNpe and stops the remaining replay.
        for (Map.Entry<Integer, AdStateCallback> entry : metrics.entrySet()) {
            int key = entry.getKey();
            AdStateCallback value = entry.getValue();
            AdFactory adFactory = adProvider.getAdFactory();
            Long timeVal = metricTimes.get(key);
            if (timeVal == null) Checks.throwNpe();
            Checks.checkValue(timeVal, StringDecoder.decode(""));
            adFactory.putValueWithTtl(key, value, timeVal.longValue());
        }

        ConfigSource cfg2 = config;
        if (cfg2 == null) Checks.throwNpe();
        // Error codes mapped to messages come from the config. Null or empty maps are skipped.
        HashMap<Integer, String> errorMsgs = cfg2.getErrorMessageMap();
        if (errorMsgs != null && !errorMsgs.isEmpty()) {
            for (Map.Entry<Integer, String> entry : errorMsgs.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                adProvider.getAdFactory().recordTag(key, value);
            }
        }

        ConfigSource cfg3 = config;
        if (cfg3 == null) Checks.throwNpe();
        HashMap<Integer, String> labels = cfg3.getErrorLabels();
        if (labels != null && !labels.isEmpty()) {
            for (Map.Entry<Integer, String> entry : labels.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                adProvider.getAdFactory().recordMessage(key, value);
            }
        }

        for (Map.Entry<Integer, String> entry : stringAttributes.entrySet()) {
            int key = entry.getKey();
            String value = entry.getValue();
            adProvider.getAdFactory().putLabel(key, value);
        }
    }

    /**
     * Persists 1 or 0 and applies the value to the current engine, which is the default factory
     * until attachEngine runs. It does not change userFlag. Called before initialize, the write is
     * dropped because PrefStore has no context yet.
     */
    public static final void setEnabled(boolean enabled) {
        if (enabled) {
            Reporter.instance.writeUserFlag(1);
        } else {
            Reporter.instance.writeUserFlag(0);
        }
        engine.setConsent(enabled);
    }

    public static final void setExtras(Map<String, ? extends Object> extras) {
        Checks.checkParam(extras, StringDecoder.decode(""));
    }

    /**
     * A HashSet, so duplicates are ignored. It only takes effect at the next attachEngine.
     */
    public final void addDisabledId(int id) {
        disabledIds.add(id);
    }

    public final int getAppId() {
        return appId;
    }
}
