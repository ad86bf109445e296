/*
 * Keeps one shared AdManager3 that owns per-placement ad loaders, held in five concurrent maps
 * (banner, interstitial, splash, native, video) keyed by integer id, and sends load, show,
 * readiness and reporting calls to them. initialize or initializeWithSettings must run first. It
 * fills the static contexts, settings store, registries and event sink that the other methods
 * read, and it starts a ConfigLoadTask that filters the platform list against a JSON config.
 * Loaders created before that task finishes get ad-type sets only from onPostExecute, which then
 * turns preloadEnabled on so later loaders compute their own. Show and fetch paths check
 * connectivity and memory first, record a mode in StateRegistry and report through the static
 * EventSink4.
 */
package app.tracking;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager3 implements AdFactory {
    /**
     * Banner loaders by placement id. findSlot searches all five slot maps in a fixed order, so an
     * id present in more than one resolves to the map checked last.
     */
    private final ConcurrentHashMap<Integer, ListLoader> bannerSlots;
    private final ConcurrentHashMap<Integer, ProviderFinder> interstitialSlots;
    private final ConcurrentHashMap<Integer, SessionConfigWrapper> splashSlots;
    private final ConcurrentHashMap<Integer, SingleResultLoader> nativeSlots;
    private final ConcurrentHashMap<Integer, ProviderLoader> videoSlots;
    /**
     * Started once, from the runnable posted by scheduleDelayedCache after a random startup delay.
     */
    private final ConfigFetcher preloadScheduler;
    /**
     * Assigned in the static initializer; the inline Companion field below is a second instance
     * with the same forwarding methods, and both reach the one shared instance.
     */
    public static final Companion companion;
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    /**
     * Keyed by the long passed to registerCallback; registering the same key again replaces the
     * earlier callback.
     */
    private final ConcurrentHashMap<Long, AdLifecycle> pendingCallbacks;
    /**
     * Plain HashMap read by notifyPlacementShown and notifyPlacementHidden; at most one listener
     * per placement, and a later set replaces it.
     */
    private final HashMap<Integer, ResultCallback4> placementListeners;
    /**
     * Copy-on-write, so getEnabledIds can snapshot it while setPlacementEnabled adds or removes
     * ids from another thread.
     */
    private final CopyOnWriteArraySet<Integer> enabledIds;
    private final HashSet<StringPairCallback> observers;
    /**
     * Holds the LowMemoryHandler, built by CacheFactory on the first getCache call and reused
     * afterwards.
     */
    private final LazyValue cacheLazy;
    /**
     * getExtras returns null for any placement without an entry here.
     */
    private final HashMap<Integer, Map<String, String>> extrasByPlacement;
    /**
     * Set by initializeWithSettings; ConfigLoadTask edits this same list in place from its
     * background thread, which is why each collect method iterates a copy.
     */
    private List<AdPlatform> platforms;
    /**
     * Null until registerLifecycleCallbacks runs, which happens only for an Application context;
     * isAllowedActivity treats null as allowed.
     */
    private ActivityTracker activityTracker;
    /**
     * Set only when the provider is rewardable, so both getters below return null otherwise.
     */
    private UsageRecorder refreshTask;
    /**
     * Shared settings store assigned during initialization; most read paths check it for null and
     * fall back to a default.
     */
    public static KeyValueStore2 settings;
    private static final AdManager3 instance;
    /**
     * Holds the appContext passed to initialization; applicationContext below holds the
     * storageContext.
     */
    public static Context context;
    public static Context applicationContext;
    public static AdErrorListener adSource;
    public static PlacementRegistry adRegistry;
    public static EventSink4 eventTracker;
    public static AdConfigLoader adConfigFactory;
    /**
     * Built on the app's main looper during initialization; while null, scheduleDelayedCache posts
     * nothing.
     */
    private static Handler mainHandler;
    /**
     * Upper bound in milliseconds for the random preload delay in scheduleDelayedCache.
     */
    private static long maxStartupDelay;
    public static boolean debugLogging;
    public static boolean enabled;
    public static AdProviderInfo config;
    public static boolean initialized;
    /**
     * False until ConfigLoadTask.onPostExecute, so loaders created earlier are not given ad types
     * at creation.
     */
    private static boolean preloadEnabled;
    public static FrequencyCapper platformListener;
    private static LogListener logListener;
    static final PropertyRef[] delegates;
    /**
     * Filled together with cachedVersionName by collectStats on its first lookup, then reused by
     * later calls.
     */
    private static int cachedVersionCode;
    private static String packageName;
    private static String cachedVersionName;

    /**
     * Returns the value held by cacheLazy; the first call constructs a LowMemoryHandler through
     * CacheFactory and later calls return that same object.
     */
    private final LowMemoryHandler getCache() {
        LazyValue lazy = this.cacheLazy;
        PropertyRef property = delegates[0];
        return (LowMemoryHandler) lazy.getValue();
    }

    /**
     * Union of embedded, strip and special strip types over every platform, with null types
     * skipped and shared types kept once by the set; a null platform list gives an empty set.
     * Banner loaders receive this set.
     */
    private final Set<AdType2> collectEmbeddedTypes() {
        HashSet<AdType2> types = new HashSet<>();
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = (platforms != null ? new ArrayList<>(platforms) : new ArrayList<AdPlatform>()).iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            AdType2 embeddedType = platform.getEmbeddedType();
            if (embeddedType != null) {
                types.add(embeddedType);
            }

            AdType2 stripType = platform.getStripType();
            if (stripType != null) {
                types.add(stripType);
            }

            AdType2 specialStripType = platform.getSpecialStripType();
            if (specialStripType != null) {
                types.add(specialStripType);
            }
        }
        return types;
    }

    /**
     * Union of strip and special strip types only; splash loaders receive this set.
     */
    private final Set<AdType2> collectStripTypes() {
        HashSet<AdType2> types = new HashSet<>();
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = (platforms != null ? new ArrayList<>(platforms) : new ArrayList<AdPlatform>()).iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            AdType2 stripType = platform.getStripType();
            if (stripType != null) {
                types.add(stripType);
            }

            AdType2 specialStripType = platform.getSpecialStripType();
            if (specialStripType != null) {
                types.add(specialStripType);
            }
        }
        return types;
    }

    /**
     * Widest union: embedded, strip, special strip, popup and incentive types of every platform;
     * interstitial loaders receive this set.
     */
    private final Set<AdType2> collectAllTypes() {
        HashSet<AdType2> types = new HashSet<>();
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = (platforms != null ? new ArrayList<>(platforms) : new ArrayList<AdPlatform>()).iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            AdType2 embeddedType = platform.getEmbeddedType();
            if (embeddedType != null) {
                types.add(embeddedType);
            }

            AdType2 stripType = platform.getStripType();
            if (stripType != null) {
                types.add(stripType);
            }

            AdType2 specialStripType = platform.getSpecialStripType();
            if (specialStripType != null) {
                types.add(specialStripType);
            }

            AdType2 popupType = platform.getPopupType();
            if (popupType != null) {
                types.add(popupType);
            }

            AdType2 incentiveType = platform.getIncentiveType();
            if (incentiveType != null) {
                types.add(incentiveType);
            }
        }
        return types;
    }

    /**
     * Incentive types only, given to native loaders.
     */
    private final Set<AdType2> collectIncentiveTypes() {
        HashSet<AdType2> types = new HashSet<>();
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = (platforms != null ? new ArrayList<>(platforms) : new ArrayList<AdPlatform>()).iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            AdType2 incentiveType = platform.getIncentiveType();
            if (incentiveType != null) {
                types.add(incentiveType);
            }
        }
        return types;
    }

    /**
     * Notification types only, given to video loaders by ConfigLoadTask.
     */
    private final Set<AdType2> collectNotificationTypes() {
        HashSet<AdType2> types = new HashSet<>();
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = (platforms != null ? new ArrayList<>(platforms) : new ArrayList<AdPlatform>()).iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            AdType2 notificationType = platform.getNotificationType();
            if (notificationType != null) {
                types.add(notificationType);
            }
        }
        return types;
    }

    /**
     * Returns a new list, so callers can change it without touching enabledIds.
     */
    public final ArrayList<Integer> getEnabledIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.addAll((Collection<Integer>) this.enabledIds);
        return ids;
    }

    public final UsageRecorder getUsageRecorder() {
        return this.refreshTask;
    }

    public final UsageRecorder getRefreshTask() {
        return this.refreshTask;
    }

    /**
     * Wraps storageContext in a PreferenceStore and passes it on as the settings store, so this
     * path never reaches the null-settings branch of initializeWithSettings.
     */
    public final void initialize(Context appContext, Context storageContext, List<AdPlatform> platforms, EventSink4 eventListener, AdProviderInfo provider) {
        Checks.checkNotNullParameter(appContext, StringDecoder.decode(""));
        Checks.checkNotNullParameter(storageContext, StringDecoder.decode(""));
        Checks.checkNotNullParameter(platforms, StringDecoder.decode(""));
        Checks.checkNotNullParameter(eventListener, StringDecoder.decode(""));
        Checks.checkNotNullParameter(provider, StringDecoder.decode(""));
        this.initializeWithSettings(appContext, storageContext, platforms, (KeyValueStore2) (new PreferenceStore(storageContext)), eventListener, provider);
    }

    /**
     * Runs at most once successfully, because initialized is set only on the last line; if any
     * step throws, initialized stays false and a later call repeats every step.
     */
    public final void initializeWithSettings(Context appContext, Context storageContext, List<AdPlatform> platforms, KeyValueStore2 settings, EventSink4 eventListener, AdProviderInfo provider) {
        Checks.checkNotNullParameter(appContext, StringDecoder.decode(""));
        Checks.checkNotNullParameter(storageContext, StringDecoder.decode(""));
        Checks.checkNotNullParameter(platforms, StringDecoder.decode(""));
        Checks.checkNotNullParameter(eventListener, StringDecoder.decode(""));
        Checks.checkNotNullParameter(provider, StringDecoder.decode(""));
        if (initialized) {
            return;
        }

        context = appContext;
        applicationContext = storageContext;
        this.platforms = platforms;
        // Memory callbacks and activity lifecycle tracking are registered only for an Application;
        // any other context leaves activityTracker null.
        if (appContext instanceof Application) {
            appContext.registerComponentCallbacks((ComponentCallbacks) (new MemoryCallbacks()));
            this.registerLifecycleCallbacks((Application) appContext);
        }

        // Falls back to an AssetTextSource when the provider supplies no settings source. The task
        // runs after context and platforms are assigned, because parseConfig returns without
        // change when either is null.
        TextSource providedSource = provider.getSettings();
        TextSource settingSource = providedSource == null ? (TextSource) (new AssetTextSource()) : providedSource;
        (new ConfigLoadTask()).execute(new TextSource[]{settingSource});
        KeyValueStore2 store;
        // The settings parameter hides the static field of the same name, hence the explicit
        // AdManager3.settings; a PreferenceStore over storageContext is created only when no store
        // is passed.
        if (settings != null) {
            store = settings;
            AdManager3.settings = settings;
        } else {
            store = (KeyValueStore2) (new PreferenceStore(storageContext));
            AdManager3.settings = store;
        }

        // The config loader, registries, frequency capper and connector are all built from the
        // same store and contexts.
        adConfigFactory = new AdConfigLoader(store);
        eventTracker = eventListener;
        AdManager3.config = provider;
        adRegistry = new PlacementRegistry(appContext, store);
        platformListener = new FrequencyCapper(appContext, store);
        AdRegistry.context = appContext;
        AdRegistry.connector = new Connector(eventListener);
        mainHandler = new Handler(appContext.getMainLooper());
        // When the stored string differs from the provider's ad markup, the current stored value
        // is first written with putStringFlag and the new markup then saved; an unchanged markup
        // writes nothing.
        if (!TextUtils.equals((CharSequence) store.getStringValue(), (CharSequence) provider.getAdMarkup())) {
            store.putStringFlag(store.getStringValue());
            store.putStringFlagValue(provider.getAdMarkup());
        }

        // Runs after the static settings field is assigned, because configureSettings reads that
        // field rather than the local store.
        this.configureSettings();
        MemoryMonitor.instance.enable();
        this.scheduleDelayedCache();
        this.initAdCaches(appContext);
        this.initActivityTracking();
        this.initLoadTracking();
        // The usage recorder flushes its records right away and is kept only for rewardable
        // providers.
        if (provider.isRewardable()) {
            UsageRecorder recorder = new UsageRecorder(store, eventListener);
            recorder.flushRecords();
            this.refreshTask = recorder;
        }

        initialized = true;
    }

    /**
     * Opens the record store and starts AppStateMonitor on the application context. It then
     * reports every ImpressionState currently held with a false flag and clears the store, so
     * those records are reported once and not again on a later pass.
     */
    private final void initAdCaches(Context appContext) {
        RecordStore.holder.get().open(appContext);
        AppStateMonitor monitor = AppStateMonitor.companion.getInstance();
        if (appContext == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }

        // The cast needs getApplicationContext to return an Application.
        monitor.initialize((Application) appContext.getApplicationContext());
        for (ImpressionState state : RecordStore.holder.get().getAll()) {
            EventReporter3.instance.report(state, false);
        }

        RecordStore.holder.get().clearAll();
    }

    /**
     * Registers the session tracker only when the static context is an Application; otherwise it
     * does nothing.
     */
    private final void initActivityTracking() {
        if (context instanceof Application) {
            SessionTracker2 tracker = SessionTracker2.companion.updateSession();
            Context appContext = context;
            if (appContext == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }

            tracker.register((Application) appContext);
        }
    }

    /**
     * Same gating as initActivityTracking, for the foreground tracker.
     */
    private final void initLoadTracking() {
        if (context instanceof Application) {
            ForegroundTracker tracker = ForegroundTracker.companion.getInstanceLazy();
            Context appContext = context;
            if (appContext == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }

            tracker.register((Application) appContext);
        }
    }

    /**
     * The delay is uniform in [0, maxStartupDelay). For example, Math.random() of 0.25 with the
     * 6000 bound gives 1500 ms before the preload scheduler starts.
     */
    private final void scheduleDelayedCache() {
        long delay = (long) (Math.random() * (double) maxStartupDelay);
        Handler handler = mainHandler;
        if (handler != null) {
            handler.postDelayed((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    AdManager3.getPreloadScheduler(AdManager3.this).start();
                }
            }), delay);
        }
    }

    private final void registerLifecycleCallbacks(Application application) {
        this.activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this.activityTracker);
    }

    /**
     * Returns true when no tracker exists, that is before initialization or when initialized with
     * a non-Application context.
     */
    public final boolean isAllowedActivity(int states) {
        ActivityTracker tracker = this.activityTracker;
        return tracker != null ? tracker.isAllowed(states) : true;
    }

    /**
     * Clears the whole store when its stored int is below 544; a store reading 500 is cleared, one
     * reading 600 is kept. Either way slot 596 is removed afterwards. With no store, both steps
     * are skipped.
     */
    private final void configureSettings() {
        KeyValueStore2 store = settings;
        if ((store != null ? store.getInt() : 0) < 544) {
            KeyValueStore2 oldStore = settings;
            if (oldStore != null) {
                oldStore.clear();
            }
        }

        store = settings;
        if (store != null) {
            store.removeAt(596);
        }
    }

    @Override
    public void loadBanner(int slotId, int level) {
        this.loadBanner(slotId, level, (BannerSize) null);
    }

    @Override
    public void loadBanner(int id, int level, BannerSize policy) {
        if (!bannerSlots.containsKey(id)) {
            SessionConfig sessionConfig = new SessionConfig(id);
            if (policy != null) {
                sessionConfig.setPolicy(policy);
            }

            sessionConfig.setLevel(level);
            ListLoader loader = new ListLoader(sessionConfig);
            // Before the config task completes, preloadEnabled is false, and these types arrive
            // later from onPostExecute instead.
            if (preloadEnabled) {
                loader.setAdTypes(this.collectEmbeddedTypes());
            }

            this.bannerSlots.put(id, loader);
            loader.start();
        }
    }

    @Override
    public void loadInterstitial(int placementId) {
        this.loadInterstitial(placementId, (BannerSize) null);
    }

    @Override
    public void loadInterstitial(int placementId, BannerSize policy) {
        if (!interstitialSlots.containsKey(placementId)) {
            SessionConfig sessionConfig = new SessionConfig(placementId);
            ProviderFinder finder = new ProviderFinder(sessionConfig);
            if (policy != null) {
                sessionConfig.setPolicy(policy);
            }

            if (preloadEnabled) {
                finder.setAdTypes(this.collectAllTypes());
            }

            this.interstitialSlots.put(placementId, finder);
            finder.start();
        }
    }

    @Override
    public void loadSplash(int id) {
        if (!splashSlots.containsKey(id)) {
            SessionConfig sessionConfig = new SessionConfig(id);
            SessionConfigWrapper wrapper = new SessionConfigWrapper(sessionConfig);
            if (preloadEnabled) {
                wrapper.setAdTypes(this.collectStripTypes());
            }

            this.splashSlots.put(id, wrapper);
            wrapper.start();
        }
    }

    @Override
    public void loadNative(int id) {
        if (!nativeSlots.containsKey(id)) {
            SessionConfig sessionConfig = new SessionConfig(id);
            SingleResultLoader loader = new SingleResultLoader(sessionConfig);
            if (preloadEnabled) {
                loader.setAdTypes(this.collectIncentiveTypes());
            }

            this.nativeSlots.put(id, loader);
            loader.start();
        }
    }

    @Override
    public void setPlacementEnabled(int slotId, boolean enabled) {
        BaseLoader slot = this.findSlot(slotId);
        if (slot != null) {
            slot.getConfig().setEnabled(enabled);
            if (enabled) {
                this.enabledIds.add(slotId);
            } else {
                this.enabledIds.remove(slotId);
            }
        }
    }

    @Override
    public boolean isPlacementEnabled(int slotId) {
        return this.enabledIds.contains(slotId);
    }

    /**
     * Checks banner, splash, interstitial, native and video in that order, each match overwriting
     * the previous one; returns null when no map holds the id.
     */
    public final BaseLoader findSlot(int placementId) {
        BaseLoader slot = null;
        if (this.bannerSlots.containsKey(placementId)) {
            slot = this.bannerSlots.get(placementId);
        }

        if (this.splashSlots.containsKey(placementId)) {
            slot = this.splashSlots.get(placementId);
        }

        if (this.interstitialSlots.containsKey(placementId)) {
            slot = this.interstitialSlots.get(placementId);
        }

        if (this.nativeSlots.containsKey(placementId)) {
            slot = this.nativeSlots.get(placementId);
        }

        if (this.videoSlots.containsKey(placementId)) {
            slot = this.videoSlots.get(placementId);
        }

        return slot;
    }

    /**
     * Banner-only lookup; null when the id has no banner loader.
     */
    private final ListLoader findBannerSlot(int id) {
        ListLoader slot = null;
        if (this.bannerSlots.containsKey(id)) {
            slot = this.bannerSlots.get(id);
        }

        return slot;
    }

    private final ProviderFinder findInterstitialSlot(int id) {
        ProviderFinder slot = null;
        if (this.interstitialSlots.containsKey(id)) {
            slot = this.interstitialSlots.get(id);
        }

        return slot;
    }

    private final SingleResultLoader findNativeSlot(int id) {
        SingleResultLoader slot = null;
        if (this.nativeSlots.containsKey(id)) {
            slot = this.nativeSlots.get(id);
        }

        return slot;
    }

    @Override
    public void showAd(int placementId, AdStateCallback callback) {
        this.showAd(placementId, callback, 0L);
    }

    @Override
    public void showAd(int placementId, AdStateCallback callback, long timeoutMs) {
        this.showAdWithOptions(placementId, callback, timeoutMs, AdType.RT, (Map<String, ? extends Object>) null);
    }

    /**
     * Flow: track a request event, reset the placement state, and build a session. AT and RF types
     * are rejected. Being offline sets NT, and memory pressure or system low memory sets MM. With
     * no loader the mode becomes TU. Otherwise the session is attached to the loader with the
     * timeout.
     */
    public void showAdWithOptions(int placementId, AdStateCallback callback, long timeout, AdType requestType, Map<String, ? extends Object> extras) {
        Checks.checkNotNullParameter(requestType, StringDecoder.decode(""));
        HashMap<String, Object> requestEvent = new HashMap<>();
        requestEvent.put(StringDecoder.decode(""), placementId);
        EventSink4 tracker = eventTracker;
        if (tracker != null) {
            tracker.track(StringDecoder.decode(""), (Map) requestEvent);
        }

        StateRegistry.INSTANCE.resetState(placementId);
        AdSession2 session = new AdSession2(placementId);
        session.setCallback(callback);
        session.setRequestType(requestType);
        if (extras != null) {
            session.getExtras().putAll(extras);
        }

        // The rejection comes after the request event is tracked and the state reset, so a
        // rejected call still leaves both effects.
        if (AdType.AT == requestType || AdType.RF == requestType) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        // Offline path: the latest AdSession for this placement, if any, gets an end time and path
        // and is tracked for rewardable providers only; the new session then completes with false.
        if (!Concurrency.isOnline(context)) {
            StateRegistry.INSTANCE.setMode(placementId, ErrorCode.NT);
            AdSession adSession = AdSession.companion.findByStatus(placementId);
            if (adSession != null) {
                adSession.setEndTime(System.currentTimeMillis());
                adSession.setPath(StringDecoder.decode(""));
                AdProviderInfo providerInfo = config;
                if (providerInfo != null && providerInfo.isRewardable()) {
                    EventSink4 sessionTracker = eventTracker;
                    if (sessionTracker != null) {
                        sessionTracker.track(adSession.getName(), (Map) adSession.toMap());
                    }
                }
            }

            session.complete(false);
            return;
        }

        // Same reporting as the offline path, except the session is completed before the AdSession
        // lookup.
        if (MemoryMonitor.instance.isMemoryPressure()) {
            StateRegistry.INSTANCE.setMode(placementId, ErrorCode.MM);
            session.complete(false);
            AdSession adSession = AdSession.companion.findByStatus(placementId);
            if (adSession != null) {
                adSession.setEndTime(System.currentTimeMillis());
                adSession.setPath(StringDecoder.decode(""));
                AdProviderInfo providerInfo = config;
                if (providerInfo != null && providerInfo.isRewardable()) {
                    EventSink4 sessionTracker = eventTracker;
                    if (sessionTracker != null) {
                        sessionTracker.track(adSession.getName(), (Map) adSession.toMap());
                    }
                }
            }

            return;
        }

        Context ctx = context;
        // With a null context no ActivityManager is obtained and the system memory check is
        // skipped entirely.
        ActivityManager activityManager = (ActivityManager) (ctx != null ? ctx.getSystemService(StringDecoder.decode("")) : null);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // MemoryInfo.totalMem exists from API 16, so the memory event is only built there; the
            // sizes are sent as human-readable strings from Formatter.
            if (Build.VERSION.SDK_INT >= 16) {
                HashMap<String, Object> memoryEvent = new HashMap<>();
                String availKey = StringDecoder.decode("");
                String availMem = Formatter.formatFileSize(context, memoryInfo.availMem);
                Checks.checkNotNullExpressionValue(availMem, StringDecoder.decode(""));
                memoryEvent.put(availKey, availMem);
                String totalKey = StringDecoder.decode("");
                String totalMem = Formatter.formatFileSize(context, memoryInfo.totalMem);
                Checks.checkNotNullExpressionValue(totalMem, StringDecoder.decode(""));
                memoryEvent.put(totalKey, totalMem);
                memoryEvent.put(StringDecoder.decode(""), memoryInfo.lowMemory);
                EventSink4 memoryTracker = eventTracker;
                if (memoryTracker != null) {
                    memoryTracker.track(StringDecoder.decode(""), (Map) memoryEvent);
                }
            }

            // Under system low memory the callback's onStop is called directly, the session is not
            // completed and no AdSession event is sent.
            if (memoryInfo.lowMemory) {
                StateRegistry.INSTANCE.setMode(placementId, ErrorCode.MM);
                if (callback != null) {
                    callback.onStop();
                }

                return;
            }
        }

        // With a loader but no context, nothing is attached and the callback is not notified.
        BaseLoader slot = this.findSlot(placementId);
        if (slot != null) {
            Context showContext = context;
            if (showContext != null) {
                slot.attachListener(showContext, session, timeout);
            }
        } else {
            if (debugLogging) {
                Logger3.INSTANCE.error(new SessionConfig(placementId), StringDecoder.decode(""));
            }

            // Flags the session with a boolean parameter before marking the mode TU and completing
            // it with false.
            session.putParam(StringDecoder.decode(""), Boolean.valueOf(true));
            StateRegistry.INSTANCE.setMode(placementId, ErrorCode.TU);
            session.complete(false);
        }
    }

    /**
     * The context is only null-checked; the request goes to the lazily created LowMemoryHandler.
     */
    public final void preloadAd(Context context, int required) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        this.getCache().preloadAd(required);
    }

    @Override
    public boolean isAdReady(int placementId) {
        AdMetrics.instance.recordCheck(placementId);
        BaseLoader slot = this.findSlot(placementId);
        return slot != null ? slot.hasAdReady() : false;
    }

    @Override
    public List<AdMaterial> getBannerAds(int slotId) {
        Context ctx = context;
        if (ctx != null) {
            if (!Concurrency.isOnline(ctx)) {
                return null;
            }

            ListLoader loader = this.findBannerSlot(slotId);
            if (loader != null) {
                List result = ListLoader.loadItems(loader, ctx, 0, 2, null);
                if (debugLogging) {
                    Logger3.INSTANCE.info(loader.getConfig(), StringDecoder.decode(""));
                }

                SyncManager.companion.getInstance().recordAdShown(ctx, slotId);
                ArrayList<AdMaterial> list = new ArrayList<>();
                list.addAll((Collection<AdMaterial>) result);
                return list;
            }

            return null;
        }

        return null;
    }

    @Override
    public AdShowable getInterstitialAd(int slotId) {
        Context ctx = context;
        if (ctx != null) {
            if (!Concurrency.isOnline(ctx)) {
                return null;
            }

            ProviderFinder loader = this.findInterstitialSlot(slotId);
            if (loader != null) {
                ActivityAdCarrier result = loader.showAfterLoad(ctx);
                if (debugLogging) {
                    Logger3.INSTANCE.info(new SessionConfig(slotId), StringDecoder.decode(""));
                }

                SyncManager.companion.getInstance().recordAdShown(ctx, slotId);
                return (AdShowable) result;
            }

            return null;
        }

        return null;
    }

    @Override
    public AdCallback getNativeAd(int slotId) {
        Context ctx = context;
        if (ctx != null) {
            if (!Concurrency.isOnline(ctx)) {
                return null;
            }

            SingleResultLoader loader = this.findNativeSlot(slotId);
            if (loader != null) {
                SingleDataItem result = loader.showAfterLoad(ctx);
                if (debugLogging) {
                    Logger3.INSTANCE.info(new SessionConfig(slotId), StringDecoder.decode(""));
                }

                SyncManager.companion.getInstance().recordAdShown(ctx, slotId);
                return (AdCallback) result;
            }

            return null;
        }

        return null;
    }

    @Override
    public void registerCallback(long impHour, AdLifecycle callback) {
        Checks.checkNotNullParameter(callback, StringDecoder.decode(""));
        this.pendingCallbacks.put(impHour, callback);
    }

    @Override
    public AdLifecycle unregisterCallback(long impHour) {
        return this.pendingCallbacks.remove(Long.valueOf(impHour));
    }

    @Override
    public void resumeSlot(int slotId) {
        BaseLoader slot = this.findSlot(slotId);
        if (slot != null) {
            slot.resetListener();
        }
    }

    @Override
    public void pauseSlot(int slotId) {
        BaseLoader slot = this.findSlot(slotId);
        if (slot != null) {
            slot.ensureStarted();
        }
    }

    @Override
    public AdResponseBase getAdFactory(int id) {
        AdConfigLoader loader = adConfigFactory;
        AdResponse2 response;
        if (loader == null || (response = loader.fetchConfig(id)) == null) {
            response = new AdResponse2();
        }

        return (AdResponseBase) response;
    }

    @Override
    public void setSlotData(int scenario, List<? extends Category> data, boolean isReset) {
        Checks.checkNotNullParameter(data, StringDecoder.decode(""));
        BaseLoader loader = this.findSlot(scenario);
        if (loader == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        loader.getCache().onItemsUpdated(data, isReset);
    }

    @Override
    public void setSlotDataForType(int scenario, String placementType, List<? extends Category> data, boolean isReset) {
        Checks.checkNotNullParameter(placementType, StringDecoder.decode(""));
        Checks.checkNotNullParameter(data, StringDecoder.decode(""));
        List<AdPlatform> platforms = this.platforms;
        if (platforms != null) {
            Iterator<AdPlatform> iterator = new ArrayList<>(platforms).iterator();

            while (iterator.hasNext()) {
                AdPlatform platform = iterator.next();
                AdType2 embeddedType = platform.getEmbeddedType();
                if (embeddedType != null && Checks.areEqual((Object) embeddedType.getTypeName(), (Object) placementType)) {
                    BaseLoader loader = this.findSlot(scenario);
                    if (loader == null) {
                        throw new IllegalStateException(StringDecoder.decode(""));
                    }

                    loader.getCache().onTypeItemsUpdated(embeddedType, data, isReset);
                }
            }
        }
    }

    @Override
    public void reportPrimaryEvent(int scenario, int level, String creativeId, String path) {
        Checks.checkNotNullParameter(creativeId, StringDecoder.decode(""));
        SspStatistic statistic = new SspStatistic(1, level, scenario, creativeId, path, null, null);
        statistic.sendSSP();
    }

    @Override
    public void reportSecondaryEvent(int scenario, int level, String creativeId, String path) {
        Checks.checkNotNullParameter(creativeId, StringDecoder.decode(""));
        SspStatistic statistic = new SspStatistic(2, level, scenario, creativeId, path, null, null);
        statistic.sendSSP();
    }

    @Override
    public void reportTertiaryEvent(int scenario, int level, String creativeId, String path) {
        Checks.checkNotNullParameter(creativeId, StringDecoder.decode(""));
        Checks.checkNotNullParameter(path, StringDecoder.decode(""));
        SspStatistic statistic = new SspStatistic(3, level, scenario, creativeId, path, null, null);
        statistic.sendSSP();
    }

    @Override
    public void reportQuaternaryEvent(int scenario, int level, String creativeId, String path) {
        Checks.checkNotNullParameter(creativeId, StringDecoder.decode(""));
        Checks.checkNotNullParameter(path, StringDecoder.decode(""));
        SspStatistic statistic = new SspStatistic(4, level, scenario, creativeId, path, null, null);
        statistic.sendSSP();
    }

    /**
     * Every loader in all five maps adds into the same four counters through sumCounts, and the
     * totals are put under four keys. On API 21 and above the app version code and name are added
     * too.
     */
    public final void collectStats(HashMap<String, Object> stats) {
        Checks.checkNotNullParameter(stats, StringDecoder.decode(""));
        int[] counters = new int[4];

        for (int index = 0; index <= 3; ++index) {
            counters[index] = 0;
        }

        for (ListLoader loader : this.bannerSlots.values()) {
            loader.sumCounts(counters);
        }

        for (SessionConfigWrapper wrapper : this.splashSlots.values()) {
            wrapper.sumCounts(counters);
        }

        for (ProviderFinder finder : this.interstitialSlots.values()) {
            finder.sumCounts(counters);
        }

        for (SingleResultLoader loader : this.nativeSlots.values()) {
            loader.sumCounts(counters);
        }

        for (ProviderLoader loader : this.videoSlots.values()) {
            loader.sumCounts(counters);
        }

        Map<String, Object> statsMap = (Map<String, Object>) stats;
        statsMap.put(StringDecoder.decode(""), counters[0]);
        statsMap.put(StringDecoder.decode(""), counters[1]);
        statsMap.put(StringDecoder.decode(""), counters[2]);
        statsMap.put(StringDecoder.decode(""), counters[3]);
        if (Build.VERSION.SDK_INT >= 21) {
            // Looks the version up only while the cached code is 0 or the name is empty. A null
            // context or package manager returns early, so the version keys are left out of stats.
            if (cachedVersionCode == 0 || TextUtils.isEmpty((CharSequence) cachedVersionName)) {
                Context ctx = context;
                if (ctx == null) {
                    return;
                }

                PackageManager packageManager = ctx.getPackageManager();
                if (packageManager == null) {
                    return;
                }

                try {
                    // On NameNotFoundException the caches stay as they were, so 0 and an empty
                    // name are still put below.
                    PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                    if (info != null) {
                        cachedVersionCode = info.versionCode;
                        String versionName = info.versionName;
                        Checks.checkNotNullExpressionValue(versionName, StringDecoder.decode(""));
                        cachedVersionName = versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            statsMap.put(StringDecoder.decode(""), cachedVersionCode);
            statsMap.put(StringDecoder.decode(""), cachedVersionName);
        }
    }

    /**
     * Sums getCacheSize over every loader in all five maps and tracks the total as one value.
     */
    public final void reportMemoryUsage() {
        int total = 0;
        for (ListLoader loader : this.bannerSlots.values()) {
            total += loader.getCacheSize();
        }

        for (SessionConfigWrapper wrapper : this.splashSlots.values()) {
            total += wrapper.getCacheSize();
        }

        for (ProviderFinder finder : this.interstitialSlots.values()) {
            total += finder.getCacheSize();
        }

        for (SingleResultLoader loader : this.nativeSlots.values()) {
            total += loader.getCacheSize();
        }

        for (ProviderLoader loader : this.videoSlots.values()) {
            total += loader.getCacheSize();
        }

        EventSink4 tracker = eventTracker;
        if (tracker != null) {
            tracker.track(StringDecoder.decode(""), total);
        }
    }

    @Override
    public boolean resolveConsent(int placementId, boolean defaultValue) {
        KeyValueStore2 store = settings;
        if (store != null) {
            switch (store.getIntMarkAt(placementId)) {
                case 2:
                    return false;
                case 3:
                    return true;
                default:
                    return defaultValue;
            }
        }

        return false;
    }

    @Override
    public boolean isRateLimited() {
        return MemoryMonitor.instance.isMemoryPressure();
    }

    @Override
    public void scheduleRepeatingAlarm() {
        Context ctx = context;
        if (ctx != null) {
            Context appCtx = applicationContext;
            if (appCtx != null) {
                KeyValueStore2 store = settings;
                if (store != null) {
                    if (!Concurrency.companion.isAllowed(appCtx)) {
                        return;
                    }

                    boolean found = false;
                    for (Integer id : this.getEnabledIds()) {
                        Checks.checkNotNullExpressionValue(id, StringDecoder.decode(""));
                        // Stops at the first enabled id whose mark is 0; later ids are not
                        // checked.
                        if (store.getIntMarkAt(id.intValue()) == 0) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        if (debugLogging) {
                            Logger3.INSTANCE.warn(StringDecoder.decode(""));
                        }

                        RefreshScheduler.instance.refresh();
                    }

                    Intent intent = new Intent();
                    intent.setPackage(ctx.getPackageName());
                    intent.setAction(StringDecoder.decode(""));
                    // A fixed request code from a string hash plus FLAG_UPDATE_CURRENT (134217728)
                    // yields the same PendingIntent on every call, so repeat calls replace the
                    // alarm instead of adding another.
                    PendingIntent pi = PendingIntent.getBroadcast(applicationContext, StringDecoder.decode("").hashCode(), intent, 134217728);
                    AlarmManager alarmManager = (AlarmManager) appCtx.getSystemService(StringDecoder.decode(""));
                    if (alarmManager != null) {
                        try {
                            // Type 1 is AlarmManager.RTC, a wall-clock alarm that does not wake
                            // the device; any exception here is printed and ignored.
                            alarmManager.setInexactRepeating(1, Clock.currentTime(), AlarmManager.INTERVAL_HOUR, pi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setPlacementListener(int placementId, ResultCallback4 listener) {
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.placementListeners.put(placementId, listener);
    }

    public ErrorCode getLoadState(int placementId) {
        return StateRegistry.INSTANCE.getMode(placementId);
    }

    public int getLoadCount(int placementId) {
        return StateRegistry.INSTANCE.getLevel(placementId);
    }

    /**
     * Null when no extras were stored for the placement.
     */
    public final Map<String, String> getExtras(int placementId) {
        return this.extrasByPlacement.get(placementId);
    }

    /**
     * Passes true to the placement's listener; does nothing when none is set.
     */
    public final void notifyPlacementShown(int placementId) {
        ResultCallback4 listener = this.placementListeners.get(placementId);
        if (listener != null) {
            listener.onResult(true);
        }
    }

    public final void notifyPlacementHidden(int placementId) {
        ResultCallback4 listener = this.placementListeners.get(placementId);
        if (listener != null) {
            listener.onResult(false);
        }
    }

    /**
     * Calls each observer in HashSet iteration order, which is unspecified.
     */
    public final void dispatchEvent(String event, String data) {
        Iterator<StringPairCallback> iterator = this.observers.iterator();

        while (iterator.hasNext()) {
            StringPairCallback observer = iterator.next();
            observer.onEvent(event, data);
        }
    }

    /**
     * Takes the larger of the two stored values. For example, 3000 and 5000 give 5000, and with no
     * store the result is 0.
     */
    public long getTimeout(int placementId) {
        KeyValueStore2 store = settings;
        if (store != null) {
            return Math.max(store.getLongTotalAt(placementId), store.getDurationAt(placementId));
        }

        return 0L;
    }

    @Override
    public boolean hasRemoteConfig(int placementId) {
        KeyValueStore2 store = settings;
        return !TextUtils.isEmpty((CharSequence) (store != null ? store.getStringValueSlot(placementId) : null));
    }

    @Override
    public void putStringSetting(int placementId, String settingData) {
        Checks.checkNotNullParameter(settingData, StringDecoder.decode(""));
        KeyValueStore2 store = settings;
        if (store != null) {
            store.putStringSlotAt(placementId, settingData);
        }
    }

    @Override
    public void storeStringSetting(int placementId, String settingData) {
        Checks.checkNotNullParameter(settingData, StringDecoder.decode(""));
        KeyValueStore2 store = settings;
        if (store != null) {
            store.putStringSlot(placementId, settingData);
        }
    }

    @Override
    public void setCustomParameter(int placementId, String value) {
        Checks.checkNotNullParameter(value, StringDecoder.decode(""));
        ProviderFinder finder = this.interstitialSlots.get(placementId);
        if (finder != null) {
            finder.getConfig().setCustomParameter(value);
        }
    }

    @Override
    public void reportLoadStatus(int placementId) {
        String adId = StringDecoder.decode("");
        String typeName = "";
        ErrorCode adState = StateRegistry.INSTANCE.getMode(placementId);
        boolean displayReady = this.isAdReady(placementId);
        int cacheStatus = AdMetrics.instance.statusFor(placementId).getCacheStatus();
        long loadTime = 0L;
        if (adState == ErrorCode.N && displayReady) {
            BaseLoader slot = this.findSlot(placementId);
            if (slot != null) {
                Item item = slot.findFirstItem();
                if (item != null) {
                    String itemAdId = item.getAdId();
                    if (itemAdId != null) {
                        adId = itemAdId;
                    }

                    AdType2 adInfo = item.getAdInfo();
                    String infoTypeName = adInfo != null ? adInfo.getTypeName() : null;
                    String typeKey = infoTypeName == null ? "" : infoTypeName;
                    String adKey = item.getAdId();
                    // Load time is keyed by placement, type name and ad id, with empty strings in
                    // place of nulls.
                    loadTime = AdMetrics.instance.getLoadTime(placementId, typeKey, adKey == null ? "" : adKey);
                    AdType2 currentInfo = item.getAdInfo();
                    String currentTypeName = currentInfo != null ? currentInfo.getTypeName() : null;
                    typeName = currentTypeName == null ? "" : currentTypeName;
                }
            }
        } else if (cacheStatus == 0) {
            // Example: mode NT with a metrics status of 0 gives CACHE_STATUS_FAIL_NO_REQUEST; NF
            // gives no fill, CFG gives no config, and any other mode gives none.
            switch (adState) {
                case NF:
                    cacheStatus = AdMetrics.CacheStatus.CACHE_STATUS_FAIL_NO_FILL.getCacheStatus();
                    break;
                case CFG:
                    cacheStatus = AdMetrics.CacheStatus.CACHE_STATUS_NO_CONFIG.getCacheStatus();
                    break;
                case N:
                case NT:
                case MM:
                    cacheStatus = AdMetrics.CacheStatus.CACHE_STATUS_FAIL_NO_REQUEST.getCacheStatus();
                    break;
                default:
                    cacheStatus = AdMetrics.CacheStatus.CACHE_STATUS_NONE.getCacheStatus();
                    break;
            }
        }

        HashMap<String, Object> statusEvent = new HashMap<>();
        statusEvent.put(StringDecoder.decode(""), placementId);
        statusEvent.put(StringDecoder.decode(""), cacheStatus);
        statusEvent.put(StringDecoder.decode(""), typeName);
        statusEvent.put(StringDecoder.decode(""), adId);
        statusEvent.put(StringDecoder.decode(""), loadTime);
        statusEvent.put(StringDecoder.decode(""), adState.getErrorCode());
        EventSink4 tracker = eventTracker;
        if (tracker != null) {
            tracker.track(StringDecoder.decode(""), (Map) statusEvent);
        }
    }

    static {
        // Runs once at class load. The singleton is built after delegates, which getCache reads,
        // and cachedVersionName starts empty so the first collectStats call looks the version up.
        maxStartupDelay = 6000L;
        packageName = StringDecoder.decode("");
        delegates = new PropertyRef[]{(PropertyRef) Reflection.property0(new PropertyReference(Reflection.getOrCreateKotlinClass(AdManager3.class), StringDecoder.decode(""), StringDecoder.decode("")))};
        companion = new Companion((ConstructorMarker) null);
        instance = new AdManager3();
        maxStartupDelay = 6000L;
        enabled = true;
        packageName = StringDecoder.decode("");
        cachedVersionName = "";
    }

    /**
     * Private, so the instance made in the static block is the only one.
     */
    private AdManager3() {
        this.pendingCallbacks = new ConcurrentHashMap<>();
        this.placementListeners = new HashMap<>();
        this.enabledIds = new CopyOnWriteArraySet<>();
        this.observers = new HashSet<>();
        this.cacheLazy = LazyFactory.lazy((ResultBlock) CacheFactory.INSTANCE);
        this.extrasByPlacement = new HashMap<>();
        this.bannerSlots = new ConcurrentHashMap<>();
        this.interstitialSlots = new ConcurrentHashMap<>();
        this.splashSlots = new ConcurrentHashMap<>();
        this.nativeSlots = new ConcurrentHashMap<>();
        this.videoSlots = new ConcurrentHashMap<>();
        this.preloadScheduler = new ConfigFetcher();
    }

    /**
     * These static accessors give the inner ConfigLoadTask and the delayed runnable access to
     * private state through an explicit manager argument.
     */
    public static final ConcurrentHashMap getNativeSlots(AdManager3 manager) {
        return manager.nativeSlots;
    }

    public static final List getPlatforms(AdManager3 manager) {
        return manager.platforms;
    }

    /**
     * Writes logListener, not the static platformListener field that holds the FrequencyCapper.
     */
    public static final void setPlatformListener(LogListener listener) {
        logListener = listener;
    }

    public static final void setPreloadEnabled(boolean value) {
        preloadEnabled = value;
    }

    public static final ConfigFetcher getPreloadScheduler(AdManager3 manager) {
        return manager.preloadScheduler;
    }

    public static final Set getNotificationTypes(AdManager3 manager) {
        return manager.collectNotificationTypes();
    }

    public static final AdManager3 getInstance() {
        return instance;
    }

    public static final Set getAllAdTypes(AdManager3 manager) {
        return manager.collectAllTypes();
    }

    public static final Set getStripTypes(AdManager3 manager) {
        return manager.collectStripTypes();
    }

    public static final Set getEmbeddedTypes(AdManager3 manager) {
        return manager.collectEmbeddedTypes();
    }

    public static final ConcurrentHashMap getInterstitialSlots(AdManager3 manager) {
        return manager.interstitialSlots;
    }

    public static final ConcurrentHashMap getSplashSlots(AdManager3 manager) {
        return manager.splashSlots;
    }

    public static final ConcurrentHashMap getVideoSlots(AdManager3 manager) {
        return manager.videoSlots;
    }

    public static final Set getIncentiveTypes(AdManager3 manager) {
        return manager.collectIncentiveTypes();
    }

    public static final ConcurrentHashMap getBannerSlots(AdManager3 manager) {
        return manager.bannerSlots;
    }

    public static final LogListener getPlatformListener() {
        return logListener;
    }

    /**
     * Forwards to the static members; setLogListener and setPlatformListener both write the same
     * logListener field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final AdManager3 getInstance() {
            return AdManager3.getInstance();
        }

        public final void setPlatformListener(LogListener listener) {
            AdManager3.setPlatformListener(listener);
        }

        public final LogListener getPlatformListener() {
            return AdManager3.getPlatformListener();
        }

        public final void setLogListener(LogListener listener) {
            AdManager3.setPlatformListener(listener);
        }

        public final LogListener getLogListener() {
            return AdManager3.getPlatformListener();
        }

        public final AdManager3 getManager() {
            return AdManager3.getInstance();
        }
    }

    /**
     * Parses the platform config on an AsyncTask worker thread, then hands ad-type sets to the
     * existing loaders in onPostExecute on the main thread.
     */
    final class ConfigLoadTask extends AsyncTask<TextSource, Object, Object> {
        public ConfigLoadTask() {
        }

        @Override
        public Object doInBackground(TextSource[] sources) {
            return this.parseConfigs(sources);
        }

        /**
         * Loads JSON text that must be an array of objects, each with a name and a boolean.
         * Matched platforms are removed from the shared list, which throws
         * IllegalArgumentException naming any platform the config leaves out. The list is then
         * refilled with only enabled platforms whose checkInitConfig passed. For example, with
         * platforms A, B and C and entries A enabled and accepted, B disabled and C enabled but
         * rejected, the list becomes just A.
         */
        private final void parseConfig(TextSource settingSource) {
            Context context = AdManager3.context;
            if (context != null) {
                String configJson = settingSource.load(context);
                List industryAds = AdManager3.getPlatforms(AdManager3.this);
                // Empty config text or a null platform list leaves the list as it was.
                if (TextUtils.isEmpty((CharSequence) configJson) || industryAds == null) {
                    return;
                }

                try {
                    JSONArray listAds = new JSONArray(configJson);
                    ArrayList<AdPlatform> listAll = new ArrayList<>();
                    ArrayList<AdPlatform> listNeed = new ArrayList<>();
                    int length = listAds.length();

                    // Each config entry is matched to the first platform with the same name.
                    entries:
                    for (int index = 0; index < length; ++index) {
                        JSONObject json = listAds.getJSONObject(index);
                        // A missing key makes getString or getBoolean throw JSONException, which
                        // the catch turns into IllegalArgumentException.
                        String platform = json.getString(StringDecoder.decode(""));
                        boolean enable = json.getBoolean(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty((CharSequence) platform)) {
                            Iterator platformIterator = industryAds.iterator();
                            AdPlatform industryAd;
                            // The loop stops at the first equal name; running out of platforms
                            // continues with the next entry, so unknown names are skipped without
                            // error.
                            do {
                                if (!platformIterator.hasNext()) {
                                    continue entries;
                                }

                                industryAd = (AdPlatform) platformIterator.next();
                            } while (!Checks.areEqual((Object) industryAd.getPlatformName(), (Object) platform));

                            // Recorded whether or not the entry is enabled, so a disabled platform
                            // still counts as configured and does not trigger the missing-platform
                            // error.
                            listNeed.add(industryAd);
                            if (enable) {
                                Checks.checkNotNullExpressionValue(json, StringDecoder.decode(""));
                                if (industryAd.checkInitConfig(context, json)) {
                                    listAll.add(industryAd);
                                }
                            }
                        }
                    }

                    // Removes every matched platform. An entry repeated in the config adds its
                    // platform to listAll twice, so it appears twice after addAll.
                    industryAds.removeAll((Collection) listNeed);
                    if (!industryAds.isEmpty()) {
                        String message = StringDecoder.decode("");

                        // Appends each remaining platform name followed by a space to the message.
                        for (Iterator missingIterator = industryAds.iterator(); missingIterator.hasNext(); message = message + " ") {
                            AdPlatform industryAd = (AdPlatform) missingIterator.next();
                            message = message + industryAd.getPlatformName();
                        }

                        throw new IllegalArgumentException(message);
                    }

                    industryAds.addAll((Collection) listAll);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
            }
        }

        /**
         * Only the first source is parsed, so the array must hold at least one element;
         * initializeWithSettings passes exactly one.
         */
        protected Object parseConfigs(TextSource... settingSources) {
            Checks.checkNotNullParameter(settingSources, StringDecoder.decode(""));
            this.parseConfig(settingSources[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            Set embeddedTypes = AdManager3.getEmbeddedTypes(AdManager3.this);
            Set stripTypes = AdManager3.getStripTypes(AdManager3.this);
            Set allTypes = AdManager3.getAllAdTypes(AdManager3.this);
            Set incentiveTypes = AdManager3.getIncentiveTypes(AdManager3.this);
            Set notificationTypes = AdManager3.getNotificationTypes(AdManager3.this);

            for (ListLoader loader : (Collection<ListLoader>) AdManager3.getBannerSlots(AdManager3.this).values()) {
                loader.setAdTypes(embeddedTypes);
            }

            for (SessionConfigWrapper wrapper : (Collection<SessionConfigWrapper>) AdManager3.getSplashSlots(AdManager3.this).values()) {
                wrapper.setAdTypes(stripTypes);
            }

            for (ProviderFinder finder : (Collection<ProviderFinder>) AdManager3.getInterstitialSlots(AdManager3.this).values()) {
                finder.setAdTypes(allTypes);
            }

            for (SingleResultLoader loader : (Collection<SingleResultLoader>) AdManager3.getNativeSlots(AdManager3.this).values()) {
                loader.setAdTypes(incentiveTypes);
            }

            for (ProviderLoader loader : (Collection<ProviderLoader>) AdManager3.getVideoSlots(AdManager3.this).values()) {
                loader.setAdTypes(notificationTypes);
            }

            AdManager3.setPreloadEnabled(true);
        }
    }
}
