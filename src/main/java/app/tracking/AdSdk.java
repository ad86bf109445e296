/*
 * Keeps process-wide ad state in static fields behind the INSTANCE singleton: the provider, the
 * application context, the config, the event listener and weak references to activities.
 * initWithConfig does all the wiring, and init reaches it with no custom settings. Other code
 * reads the state back through the getters. The activity references are set from outside through
 * their setters. Because they are WeakReferences, they do not keep an activity alive.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSdk {
    private static String appKey;
    private static Context appContext;
    private static AdProvider adManager;
    private static EventSink3 mediationManager;
    public static final AdSdk INSTANCE = new AdSdk();
    private static AdProviderInfo sdkConfig;
    private static EventSink4 eventListener;
    /**
     * Both activity references are weak and may be null or cleared; callers must handle both
     * cases, as getCurrentActivity does.
     */
    private static WeakReference<Activity> createdActivity;
    private static WeakReference<Activity> resumedActivity;

    private static String sdkVersion;

    private static String sdkName;
    private static boolean debugMode;
    private static boolean testMode;

    private static List<String> keywords;
    private static boolean initialized;
    private static boolean active;

    private AdSdk() {
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final String getSdkName() {
        return sdkName;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final boolean isTestMode() {
        return testMode;
    }

    public final List<String> getKeywords() {
        return keywords;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setAppKey(String str) {
        appKey = str;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final AdProviderInfo getSdkConfig() {
        return sdkConfig;
    }

    public final void setCreatedActivity(WeakReference<Activity> weakReference) {
        createdActivity = weakReference;
    }

    public final WeakReference<Activity> getCreatedActivity() {
        return createdActivity;
    }

    /** The activity in front now, or null. */
    public final Activity getCurrentActivity() {
        WeakReference<Activity> ref = getResumedActivity();
        return ref != null ? ref.get() : null;
    }

    public final WeakReference<Activity> getResumedActivity() {
        return resumedActivity;
    }

    public final void setResumedActivity(WeakReference<Activity> weakReference) {
        resumedActivity = weakReference;
    }

    public final void init(AdProvider manager, Context context, Context appContext, EventSink4 eventListener, AdProviderInfo sdkConfig) {
        Checks.checkParameter(manager, StringDecoder.decode(""));
        Checks.checkParameter(context, StringDecoder.decode(""));
        Checks.checkParameter(appContext, StringDecoder.decode(""));
        Checks.checkParameter(eventListener, StringDecoder.decode(""));
        Checks.checkParameter(sdkConfig, StringDecoder.decode(""));
        // Passing null custom settings makes initWithConfig take the manager.initialize branch
        // rather than initializeWithSettings.
        initWithConfig(manager, context, appContext, null, eventListener, sdkConfig);
    }

    public final void initWithConfig(AdProvider manager, Context context, Context appContext, KeyValueStore2 customSettings, EventSink4 eventListener, AdProviderInfo sdkConfig) {
        Checks.checkParameter(manager, StringDecoder.decode(""));
        Checks.checkParameter(context, StringDecoder.decode(""));
        Checks.checkParameter(appContext, StringDecoder.decode(""));
        Checks.checkParameter(eventListener, StringDecoder.decode(""));
        Checks.checkParameter(sdkConfig, StringDecoder.decode(""));
        // Every ConsentKey constant is copied into a list in declaration order and handed to the
        // provider as its platform list.
        List list = new ArrayList();
        ConsentKey[] values = ConsentKey.values();
        for (ConsentKey consentKey : values) {
            list.add(consentKey);
        }
        List allPlatforms = list;
        // The statics are assigned before the provider is initialized, so getters called during
        // initialization already see the new context, config and listener.
        AdSdk.appContext = context;
        AdSdk.sdkConfig = sdkConfig;
        AdSdk.eventListener = eventListener;
        adManager = manager;
        // This replaces the process-wide default uncaught exception handler with a CrashReporter;
        // a later call to initWithConfig installs a fresh one.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context, eventListener));
        if (customSettings != null) {
            manager.initializeWithSettings(context, appContext, allPlatforms, customSettings, eventListener, sdkConfig);
        } else {
            manager.initialize(context, appContext, allPlatforms, eventListener, sdkConfig);
        }
        manager.setLogListener(new FacebookEventLogger());
        manager.setErrorListener(new ArmadaLauncher());
        mediationManager = new SamplingServiceImpl().setContext(context).withIdentity(new ConfigWrapper(sdkConfig)).withPayload(new AdEventReporter());
        // Sets the rate for the decoded key to 1.0f on a new SharedPrefsStore2 instance.
        new SharedPrefsStore2().setRate(StringDecoder.decode(""), 1.0f);
        Context applicationContext = context.getApplicationContext();
        // The application context is cast to Application, which is needed to register lifecycle
        // callbacks; if it is null, the method throws after all the earlier wiring has already
        // run.
        if (applicationContext != null) {
            Application application = (Application) applicationContext;
            SessionTracker sessionTrackerInstance = SessionTracker.getInstance();
            sessionTrackerInstance.init(application, null, new SdkEventListener());
            application.registerActivityLifecycleCallbacks(new AdActivityTracker());
            return;
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    public final EventSink4 getEventListener() {
        return eventListener;
    }

    public final AdProvider getAdManager() {
        return adManager;
    }

    public final AdProvider getAdProvider() {
        return adManager;
    }

    public final EventSink3 getMediationManager() {
        return mediationManager;
    }
}
