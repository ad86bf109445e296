package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's host hub: holds the Application, the config provider, the token and the remote
 * config, tracks the current activity, and hands out the services that register themselves in
 * its AppContextHolder (event sink, push service, splash/resume ad manager, ...).
 * CPApplication sets it up: setDebugMode(false), init(app, provider), start().
 * Every spelling callers use (INSTANCE, instance, host, holder, companion, Companion, shared,
 * contextHolder.host) is the same object.
 */
public final class AppHost {
    private static final String TAG = "AppHost";
    private static final String STORE_LAST_RESULT = "host_last_result";
    private static final String STORE_PUSH_TOKEN = "host_push_token";

    public static final AppHost INSTANCE = new AppHost();
    public static final AppHost instance = INSTANCE;
    public static final AppHost host = INSTANCE;
    public static final AppHost holder = INSTANCE;
    public static final AppHost companion = INSTANCE;
    public static final AppHost Companion = INSTANCE;
    public static final AppHost shared = INSTANCE;
    public static final AppContextHolder contextHolder = AppContextHolder.INSTANCE;

    private Application application;
    private ConfigProvider configProvider;
    private boolean debugMode;
    private boolean started;
    private String token;
    private RemoteConfig remoteConfig;
    private Storage configStorage;
    private HostMode hostMode = HostMode.NONE;
    private WeakReference<Activity> currentActivity;
    private int resumedActivities;

    private AppHost() {
    }

    // ---- set-up ----

    public final void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    /** Keeps the application and the provider and starts following activities. */
    public final AppHost init(Application app, ConfigProvider provider) {
        Checks.checkNotNullParameter(app, "app");
        this.application = app;
        this.configProvider = provider != null ? provider : new EmptyConfigProvider();
        if (!this.debugMode && this.configProvider.isDebug()) {
            this.debugMode = true;
        }
        app.registerActivityLifecycleCallbacks(new ActivityWatcher());
        // AppContext.getContext() (reward pages, CMS loaders, page timing, pops) is the application.
        AppContextHolder.INSTANCE.init(app);
        // The region (server code, CDN tag) that pages ask through the JS bridges; ServerConfig2 uses the same provider.
        RegionResolver.setProvider(new ContextProvider2(app));
        this.hostMode = HostMode.NORMAL;
        return this;
    }

    /** Registers the host's services once (after init). */
    public final void start() {
        if (this.application == null) {
            throw new IllegalStateException("AppHost.init must run before start");
        }
        if (this.started) {
            return;
        }
        this.started = true;
        AdManager2.accessor.ensureInstance();
        PushManager2.factory.ensureInstance();
        SkipSplashController.INITIALIZER.ensureInstance();
        AdStatsHub.INITIALIZER.ensureInstance();
        InstanceHolder.companion.ensureInitialized();
        DeepLinkFetcher.provider.register();
        CustomTabsLauncher.Companion.register();
        EventTracker2.Companion.register();
        // Crash reports, analytics and page/session timing.
        CrashReportSender.INSTANCE.install();
        // The analytics core that DebugLog and the click records read, on the same crash callback.
        AnalyticsManager.init(this.application, this.debugMode, new ReportCallback());
        PageTimingTracker.companion.ensureInstance();
        getLifecycle().init(this.application);
        PushService push = getPushManager();
        if (push != null) {
            push.init();
        }
        log(TAG, "started");
        // Last: the ad host's engine (Reporter.initialize) needs the hidden process service, as the start does.
        adManager().initialize();
    }

    public final ConfigProvider getConfigProvider() {
        return this.configProvider;
    }

    /** The app's settings as the ad trackers' host bridge reads them (AdSdkBridge). */
    public final ConfigProvider getPushFacade() {
        return getConfigProvider();
    }

    public final HostMode getHostMode() {
        return this.hostMode;
    }

    // ---- context and activities ----

    public final Application getApplication() {
        return this.application;
    }

    public final Application getContext() {
        return this.application;
    }

    public final Application getApp() {
        return this.application;
    }

    public final Application app() {
        return this.application;
    }

    public final Application getAppContext() {
        return this.application;
    }

    public final Application appContext() {
        return this.application;
    }

    public final Application context() {
        return this.application;
    }

    /** The activity in front, or null when none is alive. */
    public final Activity getActivity() {
        WeakReference<Activity> ref = this.currentActivity;
        return ref != null ? ref.get() : null;
    }

    public final Activity activity() {
        return getActivity();
    }

    public final Activity getCurrentActivity() {
        return getActivity();
    }

    /** True until init has set the host up (DailyStatsService's tick runs in the background too). */
    public final boolean isPaused() {
        return this.hostMode == HostMode.NONE;
    }

    // ---- debug and logging ----

    public final boolean isDebug() {
        return this.debugMode;
    }

    public final boolean isDebugEnabled() {
        return this.debugMode;
    }

    public final boolean isDebuggable() {
        Application app = this.application;
        if (app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        return this.debugMode;
    }

    public final void log(String message) {
        log(TAG, message);
    }

    public final void logInfo(String tag, String message) {
        log(tag, message);
    }

    public final void log(String tag, String message) {
        if (this.debugMode) {
            Log.d(tag != null ? tag : TAG, String.valueOf(message));
        }
    }

    public final void debug(String tag, String message) {
        log(tag, message);
    }

    public final void debugLog(String tag, String message) {
        log(tag, message);
    }

    public final void logDebug(String message) {
        log(TAG, message);
    }

    public final void logEvent(String message) {
        log(TAG, message);
    }

    public final void logEvent(String tag, String message) {
        log(tag, message);
    }

    public final void trace(String message) {
        log(TAG, message);
    }

    public final void logShow(String message) {
        log(TAG, message);
    }

    public final void logDismiss(String message) {
        log(TAG, message);
    }

    public final void logWarning(String message) {
        if (this.debugMode) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public final void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    // ---- token and identity ----

    /** The token set by the login flow in this process, or null. */
    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /** The provider's token, used when no login token is stored. */
    public final String getFallbackToken() {
        ConfigProvider provider = this.configProvider;
        return provider != null ? provider.getToken() : null;
    }

    /** Login token if set, else the provider's token. */
    /** The token EventTracker2 sends its events with when the caller names none: the auth token. */
    public final String getDefaultTarget() {
        return getAuthToken();
    }

    public final String getAuthToken() {
        String t = this.token;
        return !TextUtils.isEmpty(t) ? t : getFallbackToken();
    }

    public final String wwkkToken() {
        return getAuthToken();
    }

    public final String getPendingToken() {
        return getAuthToken();
    }

    public final String getAppId() {
        Application app = this.application;
        return app != null ? app.getPackageName() : "";
    }

    public final String appId() {
        return getAppId();
    }

    /** The provider's label, else the package name. */
    public final String getAppKey() {
        ConfigProvider provider = this.configProvider;
        String label = provider != null ? provider.getLabel() : null;
        return !TextUtils.isEmpty(label) ? label : getAppId();
    }

    /** The signed-in user's details (EmailChooser reads getUserId() from it): the host itself. */
    public final AppHost getUserInfo() { return this; }

    public final String getUserId() {
        return getDeviceId();
    }

    /** Seed for request ids: app key and the current time. */
    public final String getSessionSeed() {
        return getAppKey() + System.currentTimeMillis();
    }

    public final String getServerUrl() {
        ConfigProvider provider = this.configProvider;
        return provider != null ? provider.getServerUrl() : null;
    }

    public final String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public final String getDeviceId() {
        Application app = this.application;
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public final String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** Channel from the application meta-data "CHANNEL", else empty. */
    public final String getChannelName() {
        Application app = this.application;
        if (app == null) {
            return "";
        }
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), 128).metaData;
            Object channel = meta != null ? meta.get("CHANNEL") : null;
            return channel != null ? String.valueOf(channel) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public final String channelCode() {
        return getChannelName();
    }

    public final String getSdkVersion() {
        Application app = this.application;
        if (app == null) {
            return "";
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public final BuildInfo getBuildInfo() {
        return BuildInfo.INSTANCE;
    }

    /** Package, version and device, one per line (for feedback mails). */
    public final String getAppDetails() {
        return getAppId() + "\n" + getSdkVersion() + "\n" + android.os.Build.MODEL
                + " (Android " + android.os.Build.VERSION.RELEASE + ")\n";
    }

    // ---- state kept by the host ----

    public final RemoteConfig getRemoteConfig() {
        RemoteConfig config = this.remoteConfig;
        if (config == null) {
            config = new RemoteConfig();
            this.remoteConfig = config;
        }
        return config;
    }

    public final void setRemoteConfig(RemoteConfig config) {
        this.remoteConfig = config;
    }

    /** The default key-value store. */
    public final BaseStorage getStorage() {
        return BaseStorage.Companion.getDefault();
    }

    /**
     * The remote-config store (PreferenceStore2.Provider.ensureInstance registers it). Kept beside
     * getStorage(), which stays the default key-value store its callers use.
     */
    public final void setStorage(Storage storage) {
        this.configStorage = storage;
    }

    public final void setLastResult(String result) {
        getStorage().putString(STORE_LAST_RESULT, result);
    }

    public final void reportPushToken(String pushToken) {
        getStorage().putString(STORE_PUSH_TOKEN, pushToken);
        log(TAG, pushToken);
    }

    public final NetworkType getNetworkType() {
        Application app = this.application;
        if (app == null) {
            return NetworkType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public final Status getStatus() {
        return getNetworkType() == NetworkType.NONE ? Status.NONE : Status.CONNECTED;
    }

    public final ConsentState getConsent() {
        return contextHolder.getConsent();
    }

    // ---- registered services ----

    public final EventSink getEventSink() {
        return contextHolder.getService(EventSink.class);
    }

    /** Posts named events to the event server (EventTracker2, registered at start). */
    public final EventPoster getRequester() {
        return EventTracker2.getInstance();
    }

    public final PushService getPushManager() {
        return contextHolder.getService(PushService.class);
    }

    /** The OPA push click tracker: the registered push service. */
    public final PushService getOpaTracker() {
        return getPushManager();
    }

    public final AppHost get() {
        return this;
    }

    /** Posts an app event through the host tracker; flushes at once when asked. */
    public final void post(String event, Map<String, ?> params, boolean immediately) {
        if (params == null) {
            getTracker().track(event);
        } else {
            getTracker().track(event, params);
        }
        if (immediately) {
            getTracker().flush();
        }
    }

    public final PushInterceptorProvider getInterceptorProvider() {
        return contextHolder.getService(PushInterceptorProvider.class);
    }

    public final SkipSplashApi getAdManager() {
        // Registered at start(); CPApplication.initSdks asks for it earlier (the exit page's fragment).
        SkipSplashController.INITIALIZER.ensureInstance();
        return contextHolder.getService(SkipSplashApi.class);
    }

    /** The resume pre-page's (CountdownActivity's) name for the same service. */
    public final SkipSplashApi getConfig() {
        return getAdManager();
    }

    /** The splash's name for the splash/resume/exit ad service. */
    public final SkipSplashApi getAdHost() {
        return getAdManager();
    }

    /** The ad host (AdManager registers itself through AdManager.factory.start()). */
    public final HostActions adManager() {
        HostActions actions = contextHolder.getService(HostActions.class);
        if (actions == null) {
            AdManager.factory.start();
            actions = contextHolder.getService(HostActions.class);
        }
        return actions;
    }

    public final HostActions getAdActions() {
        return adManager();
    }

    /** The splash/resume/exit ad service, as the exit page reaches it. */
    public final SkipSplashApi getContainer() {
        return getAdManager();
    }

    /** Where the ad layer reports its events: the registered event sink. */
    public final EventSink getAdSdk() {
        return getEventSink();
    }

    private final AttributionSession attributionSession = new AttributionSession();
    private final AdFlow adFlow = new AdFlow();

    /** The ad host's state labels (connected, offline, no consent, inactive): ResumeMaterial. */
    public final HostActions.Constants getAppConfig() {
        return HostActions.constants;
    }

    /** The activities over which the resume ad does not show (the ad screens). */
    public final ActivityWhitelist getActivityFilter() {
        return ActivityWhitelist.companion.getInstance();
    }

    /** The ad flow: the shows the ad layer asked for (AdManager2). */
    public final AdFlow getAdFlow() {
        return adFlow;
    }


    /** The install's attribution session (conversion data from the attribution listener). */
    public final AttributionSession getSession() {
        return attributionSession;
    }

    /** The user-analytics session tracker (SessionAnalyticsTracker.provider.register), synced on each page resume. */
    public final AnalyticsTracker3 getSessionTracker() {
        return contextHolder.getService(AnalyticsTracker3.class);
    }

    /** Views of the host that web pages reach through the JS bridges (WKBaseJsInterface, WebJsBridge). */
    public final AbTestManager experiments() {
        return AbTestManager.INSTANCE;
    }

    public final AbTestManager getAbTestManager() {
        return AbTestManager.INSTANCE;
    }

    public final AnalyticsTracker analytics() {
        return contextHolder.getService(AnalyticsTracker.class);
    }

    public final LauncherApi tabs() {
        return contextHolder.getService(LauncherApi.class);
    }

    /** WebViewController's name for the same service: it registers page web views there. */
    public final LauncherApi getRegistry() {
        return tabs();
    }

    public final DeepLinkSource getDeepLinkSource() {
        return contextHolder.getService(DeepLinkSource.class);
    }

    private final HostTracker tracker = new HostTracker();

    /** The host's event tracker (events go to the registered EventSink). */
    /** The launch-flow events (DynamicLinkActivity) go through the host tracker. */
    public final RouteRouter getRouter() { return new RouteRouter(tracker); }

    public final HostTracker getTracker() {
        return tracker;
    }

    /** The user properties of the host's analytics (DailyStatsService). */
    public final UserProps getUserProps() {
        return UserProps.INSTANCE;
    }

    /** The page-level name for the same tracker (TrackedActivity2 logs back presses). */
    public final HostTracker getAnalytics() {
        return tracker;
    }

    /** The page/session timing service (a registered AnalyticsApi), whose listeners hear the app start and stop. */
    public final AnalyticsApi getLifecycle() {
        return contextHolder.getService(AnalyticsApi.class);
    }

    /** The same page/session timing service under the name ActivityTracker5 and AnalyticsSdk use. */
    public final AnalyticsApi getAnalyticsApi() {
        return getLifecycle();
    }

    /** Where the tracking client's events go (AnalyticsSdk): the host tracker. */
    public final HostTracker getEventReporter() {
        return tracker;
    }

    /** The ad module (mediation core and its reporter), as the web bridge reaches it. */
    public final Reporter getAdModule() {
        return Reporter.instance;
    }

    /** Counts such as the touch report's cache size (the same tracker). */
    public final HostTracker getMetrics() {
        return tracker;
    }

    /** Report channel for logs such as crash reports (the same tracker). */
    public final HostTracker getLogger() {
        return tracker;
    }

    public final StatsProvider getStatsProvider() {
        return contextHolder.getService(StatsProvider.class);
    }

    /** GdprPageFactory's name for the stats service (it creates the page's event logger). */
    public final StatsProvider services() {
        return getStatsProvider();
    }

    /** What a page start runs for the push layer (BaseActivity.onCreate). */
    public final PushLifecycleManager getLifecycleManager() {
        return PushLifecycleManager.INSTANCE;
    }

    // ---- push-layer services ----

    private final HostSettings settings = new HostSettings(this);
    private final UrlStore urlStore = new UrlStore();

    /** Where the push layer reports notifications, messages and push SDK events: the host tracker. */
    public final HostTracker getReporter() {
        return tracker;
    }

    /** A plain event (e.g. an ad view holding an unexpected child). */
    public final void report(String event) { tracker.track(event); }

    /** The app's settings: channel, accepted signatures, sender id, region, named config values. */
    public final HostSettings getSettings() {
        return settings;
    }

    public final HostSettings getAppSettings() {
        return settings;
    }

    /** Named config values with defaults (the push SDK's resolveValue) and the user agent. */
    public final HostSettings getResolver() {
        return settings;
    }

    /** Whether push is on: asks the registered push service. */
    public final PushService getPushState() {
        return getPushManager();
    }

    /** Where a web address delivered by push is kept. */
    public final UrlStore getUrlStore() {
        return urlStore;
    }

    /** The provider's message tables (getMessageMap: code messages, getLabelMap: error labels). */
    public final ConfigProvider getMessages() {
        ConfigProvider provider = this.configProvider;
        return provider != null ? provider : new EmptyConfigProvider();
    }

    private final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            resumedActivities++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumedActivities > 0) {
                resumedActivities--;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getActivity() == activity) {
                currentActivity = null;
            }
        }
    }

    /** Consent answer callbacks registered with the holder. */
    public interface Callback {
        void onAllowed();

        void onDenied();
    }

    public enum ConsentState {
        NONE,
        ALLOWED,
        DENIED
    }

    public enum HostMode {
        NONE,
        NORMAL
    }

    public enum NetworkType {
        NONE,
        WIFI,
        MOBILE
    }

    public enum Status {
        NONE,
        CONNECTED
    }

    /**
     * Service registry of the host: each service registers itself (under every interface it
     * implements) and AppHost's getters look it up. Also keeps the consent state and its callbacks.
     */
    public static final class AppContextHolder {
        public static final AppContextHolder INSTANCE = new AppContextHolder();
        public static final AppContextHolder instance = INSTANCE;
        public static final AppContextHolder Companion = INSTANCE;
        public final AppHost host = AppHost.INSTANCE;

        private final Map<Class<?>, Object> services = new HashMap<>();
        private final List<Callback> callbacks = new ArrayList<>();
        private ConsentState consent = ConsentState.NONE;

        private AppContextHolder() {
        }

        public static AppContextHolder getInstance() {
            return INSTANCE;
        }

        /** The app's config provider, which hands out the polling listener (getListener()). */
        public final ConfigProvider getAdController() {
            return AppHost.INSTANCE.getConfigProvider();
        }

        /** Gives the app-wide AppContext the application context if nobody has yet (push service process). */
        public final void init(Context context) {
            if (context != null && !AppContext.hasContext()) {
                final Context app = context.getApplicationContext();
                AppContext.getInstance().setContextProvider(new ContextProvider() {
                    @Override
                    public Context getContext() {
                        return app;
                    }
                });
            }
        }

        /** Registers a service under its class and every interface it implements. */
        public final synchronized void register(Object service) {
            if (service == null) {
                return;
            }
            if (service instanceof Callback) {
                registerCallback((Callback) service);
                return;
            }
            for (Class<?> c = service.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                services.put(c, service);
                for (Class<?> i : c.getInterfaces()) {
                    services.put(i, service);
                }
            }
        }

        public final void addService(Object service) {
            register(service);
        }

        public final synchronized void setEventSink(EventSink sink) {
            services.put(EventSink.class, sink);
        }

        public final synchronized void setPushManager(PushService pushService) {
            services.put(PushService.class, pushService);
        }

        public final synchronized void setDeepLinkSource(DeepLinkSource source) {
            services.put(DeepLinkSource.class, source);
        }

        public final synchronized void setAnalyticsTracker(AnalyticsTracker tracker) {
            services.put(AnalyticsTracker.class, tracker);
        }

        /** The user-analytics tracker (SessionAnalyticsTracker.provider.register) is kept under its interface. */
        public final synchronized void setAnalyticsTracker(AnalyticsTracker3 tracker) {
            services.put(AnalyticsTracker3.class, tracker);
        }

        public final synchronized <T> T getService(Class<T> type) {
            return type.cast(services.get(type));
        }

        public final ConsentState getConsent() {
            return consent;
        }

        /** Records the user's answer and tells the waiting callbacks. */
        public final void setConsent(boolean allowed) {
            List<Callback> waiting;
            synchronized (this) {
                consent = allowed ? ConsentState.ALLOWED : ConsentState.DENIED;
                waiting = new ArrayList<>(callbacks);
                callbacks.clear();
            }
            for (Callback callback : waiting) {
                if (allowed) {
                    callback.onAllowed();
                } else {
                    callback.onDenied();
                }
            }
        }

        private void registerCallback(Callback callback) {
            ConsentState state;
            synchronized (this) {
                state = consent;
                if (state == ConsentState.NONE) {
                    callbacks.add(callback);
                    return;
                }
            }
            if (state == ConsentState.ALLOWED) {
                callback.onAllowed();
            } else {
                callback.onDenied();
            }
        }
    }
}
