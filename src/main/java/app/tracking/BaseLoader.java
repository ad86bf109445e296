/*
 * Manages one ad placement: it turns a stored or flag-based config into AbstractAdLoader objects
 * grouped in ordered CacheChain lists, then runs those chains for the attached AdSession2
 * listener. Config fetches go through a lazily built ConfigRequester, and the response, empty and
 * error callbacks post their work to a private Handler thread, which saves the config, rebuilds
 * the chains with applyConfig and starts them with showAds. Chains report back through
 * notifyAdChanged, tryShowAd, showNextAd, showNextAdWith and releaseAd, and the loader then
 * delivers a result, starts the next chain or completes the session as failed. setAdTypes must run
 * first, because until adTypes is set no loader can be created and attaching a listener starts
 * nothing.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseLoader {

    /**
     * Text placed between the serialized chain strings that joinAdNames concatenates.
     */
    private static String separator;

    /**
     * Property references for the two lazy delegates: index 0 is read in getHandler and index 1 in
     * getProvider.
     */
    static final PropertyRef[] delegates;

    public static final BaseLoader.Companion Companion;

    /**
     * True when no usable config was applied, or after resetState; checkNeedsReload then always
     * reports true. setAdTypes and a successful stored-config parse clear it.
     */
    private boolean emptyState;

    /**
     * Set once by ensureStarted and passed to every later publish call.
     */
    private boolean started;

    /**
     * Timestamp from sendRequestStart; sendRequestEnd adds a response time only when this is
     * positive, so an end without a start carries no time.
     */
    private long requestStartTime;

    /**
     * Controls joinAdNames: when false it returns null. Set from the head-bidding flag of a parsed
     * config, or from the trial flag on the FeatureFlags path.
     */
    private boolean placementEnabled;

    /**
     * Config id of the currently applied config, compared with the provider's stored int in
     * checkNeedsReload and collectItems; resetState puts it back to 0.
     */
    private int limit;

    /**
     * The single current session. An active one is kept when another is attached; an inactive one
     * is closed and replaced.
     */
    private AdSession2 listener;

    /**
     * Ad types usable by this placement; setAdTypes assigns it only once, while it is still null.
     */
    private Set<? extends AdType2> adTypes;

    /**
     * Keeps startRequest to one fetch at a time; each of the three response handlers clears it at
     * the end of its posted task.
     */
    private boolean busy;

    /**
     * Request id shared by the start and end statistics so both refer to the same request.
     */
    private String cachedId;

    private SessionConfig config;

    /**
     * Loaders currently in use. Iterators of a CopyOnWriteArrayList walk a snapshot, so loops here
     * are not disturbed when applyConfig removes from or replaces the list.
     */
    private CopyOnWriteArrayList<AbstractAdLoader> loaders;

    /**
     * Ordered chains, all primary chains before all backup (reloading) chains; a chain's index
     * here is the position reported to the listener, and indexOf returning -1 marks a chain that
     * is no longer part of the current config.
     */
    private ArrayList<CacheChain> adItems;

    private final ArrayList<CacheChain> secondaryAds;

    /**
     * Click rules per loader, filled from each platform's click views in applyConfig and passed to
     * every fetchItems call.
     */
    private final AdPlacementRules cache;

    /**
     * Handler from HandlerFactory, created on first use; every posted Runnable in this class runs
     * on its single thread in posting order.
     */
    private final LazyValue handlerLazy;

    /**
     * ConfigRequester created on first use by ProviderFactory, bound to this instance.
     */
    private final LazyValue providerLazy;

    /**
     * Dedup filter built from the config level; cleared whenever a new listener is installed and
     * handed to each chain's fetchItems.
     */
    private AdDedupFilter updater;

    static {
        // Builds the shared separator, the two delegate property references and the Companion
        // singleton once per class load.
        separator = StringDecoder.decode("");
        delegates = new PropertyRef[]{(PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(BaseLoader.class), StringDecoder.decode(""), StringDecoder.decode(""))), (PropertyRef) Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(BaseLoader.class), StringDecoder.decode(""), StringDecoder.decode("")))};
        Companion = new BaseLoader.Companion((ConstructorMarker) null);
    }

    /**
     * Config must be non-null. The handler and provider are not created here but on first access
     * through their lazy values.
     */
    protected BaseLoader(SessionConfig config) {
        Checks.checkNotNullParameter(config, StringDecoder.decode(""));
        this.config = config;
        this.loaders = new CopyOnWriteArrayList<>();
        this.adItems = new ArrayList<>();
        this.secondaryAds = new ArrayList<>();
        this.cache = new AdPlacementRules();
        this.handlerLazy = LazyFactory.create((ResultBlock) HandlerFactory.instance);
        this.providerLazy = LazyFactory.create((ResultBlock) (new BaseLoader.ProviderFactory()));
        this.updater = new AdDedupFilter(this.config.getLevel());
    }

    /**
     * Static bridges through which the posted anonymous Runnable classes reach this instance's
     * private methods and fields.
     */
    public static final void showAdsOf(BaseLoader instance, Context context) {
        instance.showAds(context);
    }

    public static final void saveConfigOf(BaseLoader instance, String value) {
        instance.saveConfig(value);
    }

    public static final void setBusy(BaseLoader instance, boolean busy) {
        instance.busy = busy;
    }

    public static final boolean isListenerActiveOf(BaseLoader instance) {
        return instance.isListenerActive();
    }

    public static final boolean isEmptyStateOf(BaseLoader instance) {
        return instance.emptyState;
    }

    public static final void refreshAds(BaseLoader instance) {
        instance.applyConfig();
    }

    public static final boolean needsReload(BaseLoader instance) {
        return instance.checkNeedsReload();
    }

    public static final AdSession2 listenerOf(BaseLoader instance) {
        return instance.listener;
    }

    public final SessionConfig getConfig() {
        return this.config;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final CopyOnWriteArrayList<AbstractAdLoader> getLoaders() {
        return this.loaders;
    }

    public final AdPlacementRules getCache() {
        return this.cache;
    }

    /**
     * Item count handed to every chain built in applyConfig; subclasses may return another value.
     */
    protected int getDefaultCount() {
        return 1;
    }

    /**
     * Hook called after new chains and loaders are installed, with the parsed options on the
     * stored-config path and null on the FeatureFlags path.
     */
    public void onConfigLoaded(AdConfig3 options) {
    }

    /**
     * Returns an empty array before setAdTypes has run; otherwise one entry per type name, in the
     * set's iteration order.
     */
    public final JSONArray getAdTypesJson() {
        JSONArray types = new JSONArray();
        Set<? extends AdType2> currentTypes = this.adTypes;
        if (currentTypes != null) {

            for (AdType2 type : currentTypes) {
                types.put(type.getTypeName());
            }
        }
        return types;
    }

    /**
     * Largest getMaxItemValue over all loaders, 0 when there are none; for values 300, 1200 and
     * 800 the result is 1200.
     */
    public final long maxLoaderTime() {
        long max = 0L;
        Iterator<AbstractAdLoader> loaderIterator = this.loaders.iterator();

        while (loaderIterator.hasNext()) {
            AbstractAdLoader abstractLoader = loaderIterator.next();
            long time = abstractLoader.getMaxItemValue();
            if (time > max) {
                max = time;
            }
        }

        return max;
    }

    /**
     * Returns null while placementEnabled is false; otherwise joins the non-empty serialized
     * strings of all chains in list order, so chains giving "a", "" and "b" yield "a", separator,
     * "b", and no non-empty string yields "".
     */
    public final String joinAdNames() {
        if (!this.placementEnabled) {
            return null;
        } else {
            String result = "";
            ArrayList valid = new ArrayList();
            Iterator<CacheChain> iterator = this.adItems.iterator();

            while (iterator.hasNext()) {
                CacheChain chain = iterator.next();
                String serialized = chain.serializeItems();
                if (!TextUtils.isEmpty((CharSequence) serialized)) {
                    if (serialized == null) {
                        Checks.throwNpe();
                    }
                    valid.add(serialized);
                }
            }

            int itemIndex = 0;

            // The index check adds the separator only between entries, never after the last one.
            for (int totalValid = ((Collection) valid).size(); itemIndex < totalValid; ++itemIndex) {
                result = (new StringBuilder(String.valueOf(result))).append((String) valid.get(itemIndex)).toString();
                if (itemIndex < valid.size() - 1) {
                    result = (new StringBuilder(String.valueOf(result))).append(separator).toString();
                }
            }

            return result;
        }
    }

    /**
     * Only the first call made while a context exists takes effect; later calls are ignored.
     * Platform initialization is posted to the handler before showAfterLoad posts its task, so the
     * platforms are set up before the config is applied.
     */
    public final void setAdTypes(final Set<? extends AdType2> adTypes) {
        Checks.checkNotNullParameter(adTypes, StringDecoder.decode(""));

        final Context context = AdManager3.context;
        if (this.adTypes == null && context != null) {
            this.adTypes = adTypes;
            this.getHandler().post((Runnable) (new Runnable() {
                @Override
                public final void run() {
                    PlatformInitializer.INSTANCE.initializePlatforms(context, BaseLoader.this, adTypes);
                }
            }));
            AdSession2 currentListener = this.listener;
            // A listener attached before adTypes existed could not start loading, so loading
            // starts now if that listener is still active.
            if (currentListener != null ? currentListener.getActive() : false) {
                this.showAfterLoad(context);
            }
            // Cleared here; the showAfterLoad task posted just above runs applyConfig, which can
            // set it again if no config is found.
            this.emptyState = false;
        }
    }

    /**
     * True when emptyState is set, or when the stored int is positive and differs from limit:
     * stored 7 with limit 5 gives true, while a stored 0 leaves the answer to emptyState alone.
     */
    private final boolean checkNeedsReload() {
        int storedLimit = this.getProvider().getStoredInt(this.config.getSessionId());
        return this.emptyState || storedLimit > 0 && storedLimit != this.limit;
    }

    /**
     * Called once, through ProviderFactory, when the provider lazy value is first read.
     */
    public final ConfigRequester createProvider() {
        return new ConfigRequester((BaseLoader) this, AdManager3.adConfigFactory);
    }

    /**
     * When isNetworkAvailable() is true, applyConfig takes its config from FeatureFlags, so
     * nothing is fetched. Otherwise busy prevents a second fetch until a response handler clears
     * it.
     */
    protected final void startRequest() {
        if (this.getProvider().isNetworkAvailable()) {
            return;
        }
        if (this.busy) {
            return;
        }
        this.busy = true;
        this.getProvider().fetchConfig();
    }

    /**
     * The response is saved before the reload check so that applyConfig, run by refreshAds, reads
     * this new value from the store.
     */
    public final void handleResponse(final String response) {
        Checks.checkNotNullParameter(response, StringDecoder.decode(""));

        this.getHandler().post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                BaseLoader.saveConfigOf(BaseLoader.this, response);
                // Nothing more happens unless the listener is still active and the stored config
                // id differs from the applied one or no config is applied.
                if (BaseLoader.isListenerActiveOf(BaseLoader.this) && BaseLoader.needsReload(BaseLoader.this)) {
                    BaseLoader.refreshAds(BaseLoader.this);
                    Context ctx = AdManager3.context;
                    // A rebuild that left emptyState false shows ads; an empty state or a missing
                    // context ends the session as failed.
                    if (!BaseLoader.isEmptyStateOf(BaseLoader.this) && ctx != null) {
                        BaseLoader.showAdsOf(BaseLoader.this, ctx);
                    } else {
                        // Records code 8001 for this session id, then completes the listener with
                        // false.
                        StateRegistry.INSTANCE.setConfigured(BaseLoader.this.getConfig().getSessionId(),
                                8001);
                        AdSession2 currentListener = BaseLoader.listenerOf(BaseLoader.this);
                        if (currentListener != null) {
                            currentListener.complete(false);
                        }

                        // The matching session record gets an end time and path, and is tracked
                        // only when the global provider config is rewardable.
                        AdSession session = AdSession.Companion.findByStatus(
                                BaseLoader.this.getConfig().getSessionId());
                        if (session != null) {
                            session.setEndTime(System.currentTimeMillis());
                            session.setPath(StringDecoder.decode(""));

                            AdProviderInfo providerInfo = AdManager3.config;
                            if (providerInfo != null && providerInfo.isRewardable()) {
                                EventSink4 tracker = AdManager3.eventTracker;
                                if (tracker != null) {
                                    tracker.track(session.getName(), (Map) session.toMap());
                                }
                            }
                        }
                    }
                }

                // Cleared in every case, so the next startRequest may fetch again.
                BaseLoader.setBusy(BaseLoader.this, false);
            }
        }));
    }

    /**
     * Same flow as handleResponse except that nothing is saved, so applyConfig works from whatever
     * config is already stored.
     */
    public final void handleEmptyResponse() {
        this.getHandler().post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                if (BaseLoader.isListenerActiveOf(BaseLoader.this) && BaseLoader.needsReload(BaseLoader.this)) {
                    BaseLoader.refreshAds(BaseLoader.this);
                    Context ctx = AdManager3.context;
                    if (!BaseLoader.isEmptyStateOf(BaseLoader.this) && ctx != null) {
                        BaseLoader.showAdsOf(BaseLoader.this, ctx);
                    } else {
                        StateRegistry.INSTANCE.setConfigured(BaseLoader.this.getConfig().getSessionId(),
                                8001);
                        AdSession2 currentListener = BaseLoader.listenerOf(BaseLoader.this);
                        if (currentListener != null) {
                            currentListener.complete(false);
                        }

                        AdSession session = AdSession.Companion.findByStatus(
                                BaseLoader.this.getConfig().getSessionId());
                        if (session != null) {
                            session.setEndTime(System.currentTimeMillis());
                            session.setPath(StringDecoder.decode(""));

                            AdProviderInfo providerInfo = AdManager3.config;
                            if (providerInfo != null && providerInfo.isRewardable()) {
                                EventSink4 tracker = AdManager3.eventTracker;
                                if (tracker != null) {
                                    tracker.track(session.getName(), (Map) session.toMap());
                                }
                            }
                        }
                    }
                }

                BaseLoader.setBusy(BaseLoader.this, false);
            }
        }));
    }

    /**
     * Unlike the other two handlers, no rebuild is tried: an active listener with a pending reload
     * is failed with the given errorCode.
     */
    public final void handleErrorCode(final int errorCode) {
        this.getHandler().post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(BaseLoader.this.getConfig(),
                            StringDecoder.decode(""));
                }

                if (BaseLoader.isListenerActiveOf(BaseLoader.this) && BaseLoader.needsReload(BaseLoader.this)) {
                    StateRegistry.INSTANCE.setConfigured(BaseLoader.this.getConfig().getSessionId(),
                            errorCode);
                    AdSession2 currentListener = BaseLoader.listenerOf(BaseLoader.this);
                    if (currentListener != null) {
                        currentListener.complete(false);
                    }

                    AdSession session = AdSession.Companion.findByStatus(
                            BaseLoader.this.getConfig().getSessionId());
                    if (session != null) {
                        session.setEndTime(System.currentTimeMillis());
                        session.setPath(StringDecoder.decode(""));

                        AdProviderInfo providerInfo = AdManager3.config;
                        if (providerInfo != null && providerInfo.isRewardable()) {
                            EventSink4 tracker = AdManager3.eventTracker;
                            if (tracker != null) {
                                tracker.track(session.getName(), (Map) session.toMap());
                            }
                        }
                    }
                }

                BaseLoader.setBusy(BaseLoader.this, false);
            }
        }));
    }

    /**
     * First reuses an existing loader whose matchesProvider(label, placement) is true, updating
     * its variant and group. Otherwise it creates one from the first ad type whose name equals
     * label, that can work and that has a placement when it needs one. The new loader is not added
     * to loaders here; applyConfig collects the returned loaders and installs them as the new
     * list.
     */
    public final AbstractAdLoader findOrCreateLoader(String label,
                                                     String placement, int variant,
                                                     String group) {
        Checks.checkNotNullParameter(label, StringDecoder.decode(""));

        Iterator<AbstractAdLoader> iterator = this.loaders.iterator();

        while (iterator.hasNext()) {
            AbstractAdLoader loader = iterator.next();
            if (loader.matchesProvider(label, placement)) {
                loader.setAdType(variant);
                loader.setLabel(group);
                return loader;
            }
        }

        Set<? extends AdType2> types = this.adTypes;
        if (types != null) {
            Context context = AdManager3.context;
            if (context != null) {
                Iterator<? extends AdType2> typeIterator = types.iterator();

                // The do-while skips non-matching types and returns null once the iterator is
                // exhausted.
                while (true) {
                    AdType2 type;
                    do {
                        if (typeIterator.hasNext()) {
                            type = typeIterator.next();
                            continue;
                        }

                        return null;
                    } while (!Checks.areEqual((Object) type.getTypeName(), (Object) label) ||
                            !type.canWork() || type.needPlacement() &&
                            TextUtils.isEmpty((CharSequence) placement));

                    // The platform is initialized before its load implementation is created.
                    PlatformInitializer.INSTANCE.initializePlatform(context, type);
                    AdLoader6 impl = type.createLoadImpl(this.config.getSessionId(),
                            placement != null ? placement : "", this.config.getPolicy());
                    AbstractAdLoader loader = this
                            .createLoader(type.getSourceType(), this.config, impl, placement,
                                    variant);
                    // createLoader returns null for an unknown source type, so the group is set
                    // only on a real loader.
                    if (loader != null) {
                        loader.setLabel(group);
                    }

                    return loader;
                }
            }
            return null;
        }

        return null;
    }

    /**
     * Maps source types 1 to 5 to the five loader classes; any other value returns null, which
     * callers skip.
     */
    public final AbstractAdLoader createLoader(int sourceType,
                                               SessionConfig config,
                                               AdLoader6 impl,
                                               String placement,
                                               int adType) {
        Checks.checkNotNullParameter(config, StringDecoder.decode(""));
        Checks.checkNotNullParameter(impl, StringDecoder.decode(""));

        switch (sourceType) {
            case 1:
                return new ToggleListener(config, impl, placement, adType);
            case 2:
                return new InterstitialLoader(config, impl, placement, adType);
            case 3:
                return new NativeLoader(config, impl, placement, adType);
            case 4:
                return new VideoLoader(config, impl, placement, adType);
            case 5:
                return new SplashLoader(config, impl, placement, adType);
            default:
                return null;
        }
    }

    /**
     * Rebuilds loaders and chains from one of two sources: FeatureFlags snapshots when the
     * provider's isNetworkAvailable() is true, otherwise the stored JSON. Both paths build primary
     * and backup chains, cancel the old chains, install primaries followed by backups, and clear
     * items of loaders that are no longer used.
     */
    private final void applyConfig() {
        if (this.getProvider().isNetworkAvailable()) {
            List<FeatureFlags.Snapshot> items = FeatureFlags.INSTANCE.itemsFor(this.config.getSessionId());
            ArrayList primaryChains = new ArrayList();
            ArrayList backupChains = new ArrayList();
            ArrayList allLoaders = new ArrayList();
            // With no snapshots for this session the method returns before touching the current
            // chains, so the previous config stays in place.
            if (items == null) {
                return;
            }

            for (FeatureFlags.Snapshot item : items) {
                ArrayList itemLoaders = new ArrayList();
                String[] labels = item.getLabels();
                if (labels != null) {
                    int length = labels.length;

                    // weights is indexed with the same counter as labels, so it needs at least as
                    // many entries as labels.
                    for (int counter = 0; counter < length; ++counter) {
                        String label = labels[counter];
                        AbstractAdLoader loader = this
                                .findOrCreateLoader(label,
                                        FeatureFlags.INSTANCE.overrideFor(label), 0,
                                        (String) null);
                        if (loader != null) {
                            // Bidding is on only when the trial flag is set and the snapshot is
                            // not locked.
                            loader.setBidReady(
                                    FeatureFlags.INSTANCE.isTrialEnabled() &&
                                            !item.isLocked());
                            double[] weights = item.getWeights();
                            if (weights != null) {
                                loader.setDefaultPrice(weights[counter]);
                            }

                            // When the session has an entry, a loader is enabled only if the
                            // entry's listeners contain its provider.
                            ResultHolder entry = (ResultHolder) FeatureFlags.INSTANCE.getEntries()
                                    .get(this.config.getSessionId());
                            if (entry != null) {
                                loader.setEnabled(
                                        entry.getListeners().contains(loader.getProvider()));
                            }

                            itemLoaders.add(loader);
                        }
                    }

                    allLoaders.addAll((Collection) itemLoaders);
                    CacheChain chain = null;
                    // A ChainedTask is used only when the alternate state is set and the
                    // listener's request type is PRL; in every other case a CacheChain is built.
                    if (FeatureFlags.INSTANCE.isAlternateStateSet(this.config.getSessionId())) {
                        AdSession2 currentListener = this.listener;
                        if ((currentListener != null ? currentListener.getRequestType() : null) == AdType.PRL) {
                            chain = new ChainedTask(this.config, item.isAutoRefill(),
                                    item.getTimeout(), (BaseLoader) this,
                                    (List) itemLoaders,
                                    this.getDefaultCount());
                        }
                    }

                    if (chain == null) {
                        chain = new CacheChain(this.config, item.isFollowPriority(), item.isAutoRefill(),
                                item.getTimeout(), (BaseLoader) this,
                                (List) itemLoaders,
                                this.getDefaultCount(), FeatureFlags.INSTANCE.isTrialEnabled() &&
                                !item.isLocked());
                    }
                    // Locked snapshots become backup chains, flagged as reloading and queued after
                    // all primaries.
                    chain.setReloading(item.isLocked());
                    if (!item.isLocked()) {
                        primaryChains.add(chain);
                    } else {
                        backupChains.add(chain);
                    }
                }
            }

            // Old chains are cancelled before the list is replaced, so they stop loading; their
            // later callbacks find indexOf -1 and are ignored.
            for (CacheChain chain : this.adItems) {
                chain.cancel();
            }

            this.adItems = new ArrayList<>();
            this.adItems.addAll((Collection) primaryChains);
            this.adItems.addAll((Collection) backupChains);
            CopyOnWriteArrayList<AbstractAdLoader> currentLoaders = this.loaders;
            Collection newLoaders = (Collection) allLoaders;
            // removeAll leaves only the loaders that were dropped, and those get clearItems. For
            // old {A, B, C} and new {B, D}, A and C are cleared and the list becomes {B, D}.
            currentLoaders.removeAll(newLoaders);

            for (AbstractAdLoader loader : this.loaders) {
                loader.clearItems();
            }

            this.loaders = new CopyOnWriteArrayList<>(newLoaders);
            this.onConfigLoaded((AdConfig3) null);
            // This path changes neither limit nor emptyState.
            this.placementEnabled = FeatureFlags.INSTANCE.isTrialEnabled();
        } else {
            // The stored-config path first reads the primary slot and the other slot for this
            // session id.
            KeyValueStore2 store = this.getProvider().getPrefStore();
            String configJson;
            if (store != null) {
                configJson = store.getStringAtSlot(this.config.getSessionId());
            } else {
                configJson = null;
            }

            KeyValueStore2 backupStore = this.getProvider().getPrefStore();
            String backupJson = backupStore != null ? backupStore.getStringValueSlot(this.config.getSessionId()) : null;

            // An empty primary slot is reported, and the other slot's value is used instead.
            if (TextUtils.isEmpty((CharSequence) configJson)) {
                this.reportStatus(StringDecoder.decode(""));
                configJson = backupJson;
            }

            ArrayList primaryChains = new ArrayList();
            ArrayList backupChains = new ArrayList();
            ArrayList allLoaders = new ArrayList();
            if (!TextUtils.isEmpty((CharSequence) configJson)) {
                Concurrency concurrency = Concurrency.instance;
                if (configJson == null) {
                    Checks.throwNpe();
                }
                // A non-zero code parsed from the text is recorded for the session before the JSON
                // is parsed.
                int code = concurrency.parseCode(configJson);
                if (code != 0) {
                    StateRegistry.INSTANCE.setConfigured(this.config.getSessionId(), code);
                }

                try {
                    JsonCodec codec = new JsonCodec();
                    AdConfig3 options = codec.fromJson(configJson, AdConfig3.class);
                    // expTag and hbEnabled come from the outer options and keep those values even
                    // if an encoded payload replaces options below.
                    String expTag = null;
                    boolean hbEnabled;
                    if (options != null) {
                        expTag = options.getExpTag();
                        hbEnabled = options.getEnableHeadBidding();
                    } else {
                        hbEnabled = false;
                    }

                    // An encoded config carries base64 data, which is decoded, trimmed and parsed
                    // again, replacing options; if decoding returns null, the outer options stay.
                    if (options != null && options.getEnc()) {
                        String data = options.getData();
                        if (!TextUtils.isEmpty((CharSequence) data)) {
                            if (data == null) {
                                Checks.throwNpe();
                            }
                            String decoded = Codec.base64Decode(data);
                            if (decoded != null) {
                                // strip leading and trailing characters up to the space character
                                CharSequence sequence = (CharSequence) decoded;
                                int end = sequence.length() - 1;
                                int start = 0;
                                boolean startFound = false;
                                // First advances start past leading chars at or below ' ', then
                                // moves end back past trailing ones; for "  {}\n" start ends at 2
                                // and end at 3, so subSequence keeps "{}".
                                while (start <= end) {
                                    boolean isBlank = sequence.charAt(!startFound ? start : end) <= ' ';
                                    if (!startFound) {
                                        if (!isBlank) {
                                            startFound = true;
                                            continue;
                                        }
                                        ++start;
                                        continue;
                                    }
                                    if (!isBlank) {
                                        break;
                                    }
                                    --end;
                                }
                                options = codec.fromJson(sequence.subSequence(start, end + 1).toString(), AdConfig3.class);
                            }
                        }
                    }

                    AdConfig3.InfoItem[] infoList;
                    if (options != null) {
                        infoList = options.getInfoList();
                    } else {
                        infoList = null;
                    }

                    AdConfig3.InfoItem[] backupList;
                    if (options != null) {
                        backupList = options.getBackupInfoList();
                    } else {
                        backupList = null;
                    }

                    // Without options or a primary info list, the failure is reported and
                    // resetState leaves the placement empty.
                    if (options == null || infoList == null) {
                        if (options != null) {
                            this.reportStatus(StringDecoder.decode(""));
                        } else {
                            this.reportStatus(StringDecoder.decode(""));
                        }
                        this.resetState();
                        return;
                    }

                    // Primary and backup items share one index: with 3 primary and 2 backup items,
                    // indexes 0 to 2 read infoList and 3 to 4 read backupList[0] and
                    // backupList[1].
                    int total = infoList.length;
                    if (backupList != null) {
                        total += backupList.length;
                    }

                    for (int index = 0; index < total; ++index) {
                        boolean isBackup;
                        if (index >= infoList.length) {
                            isBackup = true;
                        } else {
                            isBackup = false;
                        }

                        AdConfig3.InfoItem info;
                        if (isBackup && backupList != null) {
                            info = backupList[index - infoList.length];
                        } else {
                            info = infoList[index];
                        }

                        boolean followPriority = info.isFollowPriority();
                        boolean autoRefill = info.isAutoRefill();
                        int timeout = info.getTimeout();

                        ArrayList nodeLoaders = new ArrayList();
                        AdConfig3.PlatformConfig[] configs = info.getPlatformList();
                        if (configs != null) {
                            for (AdConfig3.PlatformConfig platformConfig : configs) {
                                String platform = platformConfig.getPlatform();
                                if (platform != null) {
                                    String provider = platformConfig.getPlatformId();
                                    // A platform already present in this item's loaders is
                                    // skipped, so each item holds at most one loader per platform
                                    // and id pair.
                                    Iterator loaderIterator = nodeLoaders.iterator();

                                    boolean exists;
                                    while (true) {
                                        if (!loaderIterator.hasNext()) {
                                            exists = false;
                                            break;
                                        }
                                        if (((AbstractAdLoader) loaderIterator.next()).matchesProvider(platform, provider)) {
                                            exists = true;
                                            break;
                                        }
                                    }

                                    if (!exists) {
                                        AbstractAdLoader loader = this
                                                .findOrCreateLoader(platform, provider,
                                                        options.getAdConfigId(), expTag);
                                        if (loader != null) {
                                            // A cache time of zero or less leaves the loader's
                                            // cache minutes as they were.
                                            if (platformConfig.getCacheTime() > 0) {
                                                loader.setCacheMinutes(platformConfig.getCacheTime());
                                            }

                                            loader.setImpressionCaps(platformConfig.getInterval(),
                                                    platformConfig.getFrequency());
                                            loader.setClickCaps(platformConfig.getClickInterval(),
                                                    platformConfig.getClickFrequency());
                                            loader.setNoFillCaps(platformConfig.getNoFillForbidTimes(),
                                                    platformConfig.getNoFillForbidHours());
                                            Boolean clickAll = (Boolean) null;
                                            ArrayList categories = new ArrayList();
                                            // clickAll stays null when there are no click views,
                                            // and then no rule is stored. The all-key sets it true
                                            // and drops the collected categories; view names
                                            // unknown to toAdType are skipped.
                                            String[] views = platformConfig.getClickView();
                                            if (views != null && views.length > 0) {
                                                clickAll = false;

                                                for (String view : views) {
                                                    if (StringUtils
                                                            .equal(AdConfig3.PlatformConfig.Companion.getAllKey(),
                                                                    view, true)) {
                                                        clickAll = true;
                                                        categories.clear();
                                                        break;
                                                    }

                                                    Category category = this.toAdType(view);
                                                    if (category != null) {
                                                        categories.add(category);
                                                    }
                                                }
                                            }

                                            if (clickAll != null) {
                                                this.cache
                                                        .setRuleForName(loader, (List) categories,
                                                                clickAll.booleanValue());
                                            }

                                            // Backup items never take part in bidding, and a
                                            // default price is set only for bidding loaders.
                                            loader.setBidReady(hbEnabled && !isBackup);
                                            if (hbEnabled && !isBackup) {
                                                loader.setDefaultPrice(platformConfig.getDefaultEcpm());
                                            }

                                            loader.setEnabled(platformConfig.isRbParticipator());
                                            nodeLoaders.add(loader);
                                        }
                                    }
                                }
                            }
                        }

                        allLoaders.addAll((Collection) nodeLoaders);
                        CacheChain chain = null;

                        // serialLoad with a PRL request type builds a ChainedTask; otherwise a
                        // CacheChain.
                        if (options.getSerialLoad()) {
                            AdSession2 currentListener = this.listener;
                            if ((currentListener != null ? currentListener.getRequestType() : null) == AdType.PRL) {
                                chain = new ChainedTask(this.config, autoRefill,
                                        timeout, (BaseLoader) this,
                                        (List) nodeLoaders,
                                        this.getDefaultCount());
                            }
                        }

                        if (chain == null) {
                            boolean bidReady = hbEnabled && !isBackup;
                            chain = new CacheChain(this.config, followPriority, autoRefill,
                                    timeout, (BaseLoader) this,
                                    (List) nodeLoaders,
                                    this.getDefaultCount(), bidReady);
                        }
                        chain.setReloading(isBackup);
                        if (!isBackup) {
                            primaryChains.add(chain);
                        } else {
                            backupChains.add(chain);
                        }
                    }

                    // The applied config id becomes limit, which checkNeedsReload and collectItems
                    // compare with the stored int.
                    this.limit = options.getAdConfigId();
                    this.placementEnabled = hbEnabled;
                    this.reportStatus(StringDecoder.decode(""));

                    for (CacheChain chain : this.adItems) {
                        chain.cancel();
                    }

                    this.adItems = new ArrayList<>();
                    this.adItems.addAll((Collection) primaryChains);
                    this.adItems.addAll((Collection) backupChains);
                    this.loaders.removeAll((Collection) allLoaders);

                    for (AbstractAdLoader loader : this.loaders) {
                        loader.clearItems();
                    }

                    this.loaders = new CopyOnWriteArrayList<>((Collection) allLoaders);
                    this.onConfigLoaded(options);
                    this.emptyState = false;
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.warn(this.config, StringDecoder.decode("") + e.getMessage());
                    }
                    this.resetState();
                    this.reportStatus(StringDecoder.decode(""));
                }
            } else {
                // No stored config in either slot: only emptyState is set, and the current chains
                // are left as they are.
                this.emptyState = true;
                this.reportStatus(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Sends the status code with the session id, as a secondary event when the config is enabled
     * and as a normal event otherwise; nothing is sent without a tracker.
     */
    private final void reportStatus(String code) {
        Map params = new HashMap();
        params.put(StringDecoder.decode(""), code);
        params.put(StringDecoder.decode(""),
                this.config.getSessionId());
        if (this.config.isEnabled()) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker
                        .trackSecondary(StringDecoder.decode(""), params);
            }
        } else {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker
                        .track(StringDecoder
                                .decode(""), params);
            }
        }

    }

    /**
     * Empties every loader and cancels every chain before dropping both lists; limit 0 and
     * emptyState true make checkNeedsReload report true afterwards.
     */
    private final void resetState() {
        Iterator<AbstractAdLoader> loaderIterator = this.loaders.iterator();

        while (loaderIterator.hasNext()) {
            AbstractAdLoader loader = loaderIterator.next();
            loader.clearItems();
        }

        this.loaders.clear();
        Iterator<CacheChain> chainIterator = this.adItems.iterator();

        while (chainIterator.hasNext()) {
            CacheChain chain = chainIterator.next();
            chain.cancel();
        }

        this.adItems.clear();
        this.limit = 0;
        this.emptyState = true;
    }

    /**
     * A null value is stored as an empty JSON object; publishConfig then republishes from the
     * stored value.
     */
    private final void saveConfig(String value) {
        if (value == null) {
            value = (new JSONObject()).toString();
        }

        KeyValueStore2 store = this.getProvider().getPrefStore();
        if (store != null) {
            store.putStringAt(this.config.getSessionId(), value);
        }

        this.publishConfig();
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.config,
                    StringDecoder.decode("") + value);
        }

    }

    /**
     * Maps a click-view name to its Category by comparing it with the five keys in turn; any other
     * name yields null.
     */
    private final Category toAdType(String variantName) {
        return Checks.areEqual((Object) variantName, (Object) AdConfig3.PlatformConfig.Companion.getCtaKey()) ?
                Category.CTA : (Checks.areEqual((Object) variantName,
                (Object) AdConfig3.PlatformConfig.Companion.getMvKey()) ?
                Category.MV : (Checks.areEqual((Object) variantName,
                (Object) AdConfig3.PlatformConfig.Companion.getTtKey()) ?
                Category.TT : (Checks.areEqual((Object) variantName,
                (Object) AdConfig3.PlatformConfig.Companion.getDcrtKey()) ?
                Category.DCRT : (Checks.areEqual((Object) variantName,
                (Object) AdConfig3.PlatformConfig.Companion.getIcKey()) ?
                Category.IC : (Category) null))));
    }

    /** Starts the placement: requests its config (AdManager3.load*, RefreshScheduler). */
    public final void start() {
        this.startRequest();
    }

    /** Number of ads this placement holds in its loaders' caches. */
    public final int getCacheSize() {
        return this.countItems();
    }

    /**
     * Publishes once with started set to true; later calls do nothing.
     */
    public final void ensureStarted() {
        if (!this.started) {
            this.started = true;
            this.publishConfig();
        }

    }

    /**
     * Needs a context. A FeatureFlags entry for the session takes precedence; otherwise the stored
     * JSON is parsed, and a parse failure is printed and nothing is published.
     */
    public final void publishConfig() {
        Context context = AdManager3.context;
        if (context != null) {
            if (FeatureFlags.INSTANCE.isEnabled() && FeatureFlags.INSTANCE.getEntries().containsKey(this.config.getSessionId())) {
                ResultHolder entry = (ResultHolder) FeatureFlags.INSTANCE.getEntries().get(this.config.getSessionId());
                if (entry != null) {
                    PlacementInfo info = new PlacementInfo(entry);
                    PlacementPublisher.Companion.getInstance().publish(context, this.config.getSessionId(), info, this.started);
                }
            } else {
                KeyValueStore2 store = this.getProvider().getPrefStore();
                String json;
                if (store != null) {
                    json = store.getStringAtSlot(this.config.getSessionId());
                } else {
                    json = null;
                }
                if (!TextUtils.isEmpty((CharSequence) json)) {
                    try {
                        AdConfig3 options = new JsonCodec().fromJson(json, AdConfig3.class);
                        Checks.checkNotNullExpression(options, StringDecoder.decode(""));
                        PlacementInfo info = new PlacementInfo(options);
                        PlacementPublisher.Companion.getInstance().publish(context, this.config.getSessionId(), info, this.started);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An active current listener is kept and only takes the new callback; the given timeout is
     * then not applied. Otherwise the old listener is closed, the new one gets the timeout and is
     * installed, and the dedup filter is cleared. Returns the listener actually in use.
     */
    public final AdSession2 attachListener(Context context,
                                           AdSession2 listener, long timeout) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));

        AdSession2 current = this.listener;
        if (current != null) {
            if (current.getActive()) {
                current.setCallback(listener.getCallback());
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(this.config, StringDecoder.decode(""));
                }

                listener = current;
            } else {
                current.close();
                listener.setTimeout(timeout);
                this.listener = listener;
                this.updater.clear();
            }
        } else {
            listener.setTimeout(timeout);
            this.listener = listener;
            this.updater.clear();
        }

        // Loading starts only once adTypes exists; before that, setAdTypes starts it.
        if (this.adTypes != null) {
            this.showAfterLoad(context);
        }

        return listener;
    }

    /**
     * Unlike attachListener, an active current listener makes this call a no-op, and no timeout is
     * set and the dedup filter is not cleared.
     */
    public final void setListener(Context context,
                                  AdSession2 listener) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));

        AdSession2 current = this.listener;
        if (current != null) {
            if (current != null && current.getActive()) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(this.config, StringDecoder.decode(""));
                }

                return;
            }

            AdSession2 previous = this.listener;
            if (previous != null) {
                previous.close();
            }

            this.listener = listener;
        } else {
            this.listener = listener;
        }

        if (this.adTypes != null) {
            this.showAfterLoad(context);
        }

    }

    /**
     * The posted task rebuilds from the stored config, asks for a fresh one, and shows ads at once
     * unless a reload is still needed; in that case a response handler shows them after the fetch
     * completes.
     */
    private final void showAfterLoad(final Context context) {
        this.getHandler().post((Runnable) (new Runnable() {
            @Override
            public final void run() {
                BaseLoader.refreshAds(BaseLoader.this);
                BaseLoader.this.startRequest();
                if (BaseLoader.needsReload(BaseLoader.this)) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(BaseLoader.this.getConfig()
                                , StringDecoder.decode(""));
                    }
                } else {
                    BaseLoader.showAdsOf(BaseLoader.this, context);
                }

            }
        }));
    }

    private final boolean isListenerActive() {
        AdSession2 current = this.listener;
        return current != null && current.getActive();
    }

    /**
     * The listener is first told how many chains exist. With none, the session fails; otherwise
     * the first chain and every backup chain start together, and later primaries start through
     * showNextAd.
     */
    private final void showAds(Context context) {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.config, StringDecoder.decode(""));
        }

        AdSession2 current = this.listener;
        if (current != null) {
            current.onResult(this.adItems.size());
        }

        if (!this.adItems.isEmpty()) {
            // The start statistic gets a fresh request id, which the matching end statistic
            // reuses.
            this.sendRequestStart();
            Object first = this.adItems.get(0);
            Checks.checkNotNullExpression(first, StringDecoder.decode(""));
            CacheChain firstChain = (CacheChain) first;
            current = this.listener;
            boolean visible;
            if (current != null) {
                visible = current.getVisible();
            } else {
                visible = false;
            }

            current = this.listener;
            AdType requestType;
            if (current != null) {
                requestType = current.getRequestType();
            } else {
                requestType = null;
            }

            // A missing listener or request type falls back to RT.
            if (requestType == null) {
                requestType = AdType.RT;
            }

            current = this.listener;
            firstChain.start(context, visible, requestType, (Map) (current != null ? current.getExtras() :
                    null));
            current = this.listener;
            if (current != null) {
                current.markChainStarted();
            }

            Iterator<CacheChain> chainIterator = this.adItems.iterator();

            while (chainIterator.hasNext()) {
                CacheChain chain = chainIterator.next();
                // Backup chains start alongside the first chain, so a fallback may already be
                // loading while the primaries run one after another.
                if (chain.isReloading()) {
                    AdSession2 chainListener = this.listener;
                    boolean chainVisible;
                    if (chainListener != null) {
                        chainVisible = chainListener.getVisible();
                    } else {
                        chainVisible = false;
                    }

                    chainListener = this.listener;
                    AdType chainType;
                    if (chainListener != null) {
                        chainType = chainListener.getRequestType();
                    } else {
                        chainType = null;
                    }

                    if (chainType == null) {
                        chainType = AdType.RT;
                    }

                    chainListener = this.listener;
                    chain.start(context, chainVisible, chainType, (Map) (chainListener != null ? chainListener.getExtras() :
                            null));
                }
            }

            // The event is sent only when the first chain already holds items right after start.
            if (firstChain.getItemCount() > 0) {
                HashMap params = CollectionUtils.toHashMap(
                        KeyValues.of(StringDecoder.decode(""), this.config.getSessionId()));
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    tracker.track(StringDecoder.decode(""), (Map) params);
                }
            }

        } else {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.error(this.config,
                        StringDecoder.decode(""));
            }

            // Code 8003 is written only when no level has been recorded yet for the session.
            if (StateRegistry.INSTANCE.getLevel(this.config.getSessionId()) == 0) {
                StateRegistry.INSTANCE.setConfigured(this.config.getSessionId(), 8003);
            }

            current = this.listener;
            if (current != null) {
                current.complete(false);
            }

            AdSession session = AdSession.Companion.findByStatus(this.config.getSessionId());
            if (session != null) {
                session.setEndTime(System.currentTimeMillis());
                session.setPath(StringDecoder.decode(""));

                AdProviderInfo providerInfo = AdManager3.config;
                if (providerInfo != null && providerInfo.isRewardable()) {
                    EventSink4 tracker = AdManager3.eventTracker;
                    if (tracker != null) {
                        tracker.track(session.getName(), (Map) session.toMap());
                    }
                }
            }

        }
    }

    /**
     * forceRefresh creates a new id; without it the cached id is reused, and one is created on
     * demand if none exists yet.
     */
    private final String getCachedId(boolean forceRefresh) {
        String id = this.cachedId;
        if (id == null || forceRefresh) {
            id = Concurrency.instance.getRequestId(this.config.getSessionId());
            this.cachedId = id;
        }

        return id;
    }

    private final void sendRequestStart() {
        // Statistic type 1 marks the start and carries the config level; sendRequestEnd sends type
        // 2 with the delivered count.
        this.requestStartTime = Clock.currentTime();
        SspStatistic statistic = new SspStatistic(1, this.config.getSessionId(), 0,
                this.getCachedId(true), (String) null, (String) null, (String) null);
        statistic.setAdn(this.config.getLevel());
        statistic.sendSSP();
    }

    private final void sendRequestEnd(int count) {
        SspStatistic statistic = new SspStatistic(2, this.config.getSessionId(), 0,
                this.getCachedId(false), (String) null, (String) null, (String) null);
        statistic.setAdn(count);
        if (this.requestStartTime > 0L) {
            statistic.setResponseTime(Clock.currentTime() - this.requestStartTime);
        }

        statistic.sendSSP();
    }

    /**
     * Only the current, active listener with at least one chain triggers resetAsync on every
     * chain; any other listener is ignored.
     */
    public final void notifyListenerReady(AdSession2 listener) {
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));

        AdSession2 current = this.listener;
        if (listener == current && current != null && current.getActive() && !this.adItems.isEmpty()) {
            Iterator<CacheChain> chainIterator = this.adItems.iterator();

            while (chainIterator.hasNext()) {
                CacheChain chain = chainIterator.next();
                chain.resetAsync();
            }
        }
    }

    private final void tryShowNext(boolean preloading) {
        // Levels above 1 are handled by counting available items in checkEmptyResult instead of
        // choosing one chain.
        if (this.config.getLevel() > 1) {
            this.checkEmptyResult(preloading);
        } else {
            CacheChain primaryReady = null;
            CacheChain backupReady = null;
            boolean hasPrimaryReady = false;
            boolean primaryRunning = false;
            boolean hasBackupReady = false;
            boolean backupRunning = false;
            Iterator<CacheChain> chainIterator = this.adItems.iterator();

            // selectAvailable is called on every chain; later ready chains replace earlier ones,
            // so the last ready primary and the last ready backup are kept.
            while (chainIterator.hasNext()) {
                CacheChain chain = chainIterator.next();
                if (chain.isReloading()) {
                    if (chain.selectAvailable()) {
                        hasBackupReady = true;
                        backupReady = chain;
                    } else if (chain.isRunning()) {
                        backupRunning = true;
                    }
                } else if (chain.selectAvailable()) {
                    hasPrimaryReady = true;
                    primaryReady = chain;
                } else if (chain.isRunning()) {
                    primaryRunning = true;
                }
            }

            // Order of decision: a ready primary wins; a ready backup counts only when no primary
            // is still running; with nothing ready and nothing running the session fails;
            // otherwise it waits for more chain callbacks.
            if (hasPrimaryReady) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.error(this.config,
                            StringDecoder.decode(""));
                }

                AdSession2 current = this.listener;
                if (current != null) {
                    String lastName;
                    if (primaryReady == null || (lastName = primaryReady.getLastName()) == null) {
                        lastName = "";
                    }
                    // The index is the chain's position in adItems; without a chain the count is 0
                    // and the last index is -1.
                    current.finishWithResult(preloading, false, ListUtils.indexOf((List) this.adItems, (Object) primaryReady), primaryReady != null ? primaryReady.getItemCount() : 0, primaryReady != null ? primaryReady.getLastIndex() : -1, lastName);
                }

                this.sendRequestEnd(1);
            } else if (!primaryRunning && hasBackupReady) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.error(this.config,
                            StringDecoder.decode(""));
                }

                AdSession2 current = this.listener;
                if (current != null) {
                    String lastName;
                    if (backupReady == null || (lastName = backupReady.getLastName()) == null) {
                        lastName = "";
                    }
                    current.finishWithResult(preloading, true, ListUtils.indexOf((List) this.adItems, (Object) backupReady), backupReady != null ? backupReady.getItemCount() : 0, backupReady != null ? backupReady.getLastIndex() : -1, lastName);
                }

                this.sendRequestEnd(1);
            } else if (!primaryRunning && !backupRunning) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.error(this.config,
                            StringDecoder.decode(""));
                }

                // NF is recorded when some loader is not load-pending, FBD when every loader is,
                // which includes an empty loader list.
                boolean allPending = true;
                Iterator<AbstractAdLoader> loaderIterator = this.loaders.iterator();

                while (loaderIterator.hasNext()) {
                    AbstractAdLoader loader = loaderIterator.next();
                    if (!loader.isLoadPending()) {
                        allPending = false;
                        break;
                    }
                }

                if (!allPending) {
                    StateRegistry.INSTANCE.setConfigured(this.config.getSessionId(),
                            ErrorCode.NF);
                } else {
                    StateRegistry.INSTANCE.setConfigured(this.config.getSessionId(),
                            ErrorCode.FBD);
                }

                AdSession2 current = this.listener;
                if (current != null) {
                    current.complete(preloading);
                }

                AdSession session = AdSession.Companion.findByStatus(this.config.getSessionId());
                if (session != null) {
                    session.setEndTime(System.currentTimeMillis());
                    session.setPath(StringDecoder.decode(""));

                    AdProviderInfo providerInfo = AdManager3.config;
                    if (providerInfo != null && providerInfo.isRewardable()) {
                        EventSink4 tracker = AdManager3.eventTracker;
                        if (tracker != null) {
                            tracker.track(session.getName(), (Map) session.toMap());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums available items over all chains. Above the config level, the listener stops at once and
     * the level is reported; from 1 up to the level, it stops only after every chain has stopped
     * running; at 0 with nothing running, the session completes as failed. With level 3 and 2 plus
     * 2 available, 4 exceeds 3 and 3 is reported.
     */
    public final void checkEmptyResult(boolean preloading) {
        boolean primaryRunning = false;
        boolean backupRunning = false;
        int backupCount = 0;
        int primaryCount = 0;
        Iterator<CacheChain> chainIterator = this.adItems.iterator();

        while (chainIterator.hasNext()) {
            CacheChain chain = chainIterator.next();
            if (chain.isReloading()) {
                backupCount += chain.countAvailable();
                backupRunning |= chain.isRunning();
            } else {
                primaryCount += chain.countAvailable();
                primaryRunning |= chain.isRunning();
            }
        }

        int total = backupCount + primaryCount;
        AdSession2 current;
        if (total > this.config.getLevel()) {
            current = this.listener;
            if (current != null) {
                current.stopAndReport();
            }

            this.sendRequestEnd(this.config.getLevel());
        } else if (total > 0) {
            if (!backupRunning && !primaryRunning) {
                current = this.listener;
                if (current != null) {
                    current.stopAndReport();
                }

                this.sendRequestEnd(total);
            }
        } else if (!backupRunning && !primaryRunning) {
            current = this.listener;
            if (current != null) {
                current.complete(preloading);
            }

            AdSession session = AdSession.Companion.findByStatus(this.config.getSessionId());
            if (session != null) {
                session.setEndTime(System.currentTimeMillis());
                session.setPath(StringDecoder.decode(""));

                AdProviderInfo providerInfo = AdManager3.config;
                if (providerInfo != null && providerInfo.isRewardable()) {
                    EventSink4 tracker = AdManager3.eventTracker;
                    if (tracker != null) {
                        tracker.track(session.getName(), (Map) session.toMap());
                    }
                }
            }
        }

    }

    /**
     * Ignores chains not in adItems, such as ones cancelled by a rebuild, and inactive listeners;
     * otherwise reports the chain's backup flag, position, count and first item.
     */
    public final void notifyAdChanged(CacheChain item) {
        Checks.checkNotNullParameter(item, StringDecoder.decode(""));

        int idx = this.adItems.indexOf(item);
        if (idx >= 0) {
            AdSession2 current = this.listener;
            if (current != null && current.getActive()) {
                current = this.listener;
                if (current != null) {
                    current.recordResult(item.isReloading(), idx, item.getItemCount(),
                            item.getFirstIndex(), item.getFirstName());
                }
            }
        }

    }

    /**
     * Callbacks from chains outside the current list or for an inactive listener are dropped
     * before tryShowNext.
     */
    public final void tryShowAd(CacheChain chain,
                                boolean preloading) {
        Checks.checkNotNullParameter(chain, StringDecoder.decode(""));

        int idx = this.adItems.indexOf(chain);
        if (idx >= 0) {
            AdSession2 current = this.listener;
            if (current != null && current.getActive()) {
                this.tryShowNext(preloading);
            }
        }

    }

    /**
     * Starts the next chain only after a primary chain that is not last, and only if the next one
     * is a primary that has not completed. For [P0, P1, B0], P0 starts P1, while P1 starts nothing
     * because B0 is a backup.
     */
    public final void showNextAd(CacheChain item) {
        Checks.checkNotNullParameter(item, StringDecoder.decode(""));

        int idx = this.adItems.indexOf(item);
        Context context = AdManager3.context;
        AdSession2 current = this.listener;
        if (idx >= 0 && current != null && current.getActive() && !item.isReloading() && context != null && idx < this.adItems.size() - 1) {
            Object next = this.adItems.get(idx + 1);
            Checks.checkNotNullExpression(next, StringDecoder.decode(""));
            CacheChain nextChain = (CacheChain) next;
            if (!nextChain.isReloading() && !nextChain.isComplete()) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(this.config, StringDecoder.decode(""));
                }

                nextChain.start(context, current.getVisible(), current.getRequestType(),
                        (Map) current.getExtras());
                current.markChainStarted();
            }
        }

    }

    /**
     * Like showNextAd, but it also accepts a backup chain as the finished one and falls back to
     * tryShowNext when no next chain was started, so the last chain leads to a final decision.
     */
    public final void showNextAdWith(CacheChain item, boolean preloading) {
        Checks.checkNotNullParameter(item, StringDecoder.decode(""));

        int idx = this.adItems.indexOf(item);
        Context context = AdManager3.context;
        AdSession2 current = this.listener;
        if (idx >= 0 && current != null && current.getActive() && context != null) {
            boolean started = false;
            if (idx < this.adItems.size() - 1) {
                Object next = this.adItems.get(idx + 1);
                Checks.checkNotNullExpression(next, StringDecoder.decode(""));
                CacheChain nextChain = (CacheChain) next;
                if (!nextChain.isReloading() && !nextChain.isComplete()) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.info(this.config, StringDecoder.decode(""));
                    }

                    nextChain.start(context, current.getVisible(), current.getRequestType(),
                            (Map) current.getExtras());
                    current.markChainStarted();
                    started = true;
                }
            }

            if (!started) {
                this.tryShowNext(preloading);
            }
        }

    }

    /** A chain ended without a usable loader (ChainedTask): go on as after a finished chain. */
    public final void evaluateItems(CacheChain item, boolean preloading) {
        showNextAdWith(item, preloading);
    }

    /**
     * Destroys the active listener's session, except when a backup chain finishes outside
     * preloading while a primary chain is still running; the primaries then get to finish first.
     */
    public final void releaseAd(CacheChain chain,
                                boolean preloading) {
        Checks.checkNotNullParameter(chain, StringDecoder.decode(""));

        int idx = this.adItems.indexOf(chain);
        AdSession2 current = this.listener;
        if (idx >= 0 && current != null && current.getActive()) {
            if (chain.isReloading() && !preloading) {
                boolean primaryRunning = false;
                Iterator<CacheChain> chainIterator = this.adItems.iterator();

                while (chainIterator.hasNext()) {
                    CacheChain other = chainIterator.next();
                    if (!other.isReloading() && other.isRunning()) {
                        primaryRunning = true;
                        break;
                    }
                }

                if (!primaryRunning) {
                    current.destroy();
                }
            } else {
                current.destroy();
            }
        }

    }

    /**
     * Calls pollResult on chains in list order until one returns an item, and returns null when
     * none does.
     */
    public final Item findFirstItem() {
        Iterator<CacheChain> chainIterator = this.adItems.iterator();

        Item result;
        do {
            if (!chainIterator.hasNext()) {
                return null;
            }

            CacheChain chain = chainIterator.next();
            result = chain.pollResult();
        } while (result == null);

        return result;
    }

    /**
     * Stops at the first chain whose selectAvailable is true; later chains are not asked.
     */
    public final boolean hasAdReady() {
        Iterator<CacheChain> chainIterator = this.adItems.iterator();

        CacheChain chain;
        do {
            if (!chainIterator.hasNext()) {
                return false;
            }

            chain = chainIterator.next();
        } while (!chain.selectAvailable());

        return true;
    }

    /**
     * Collects up to maxItems items across the chains in order, each asked for the remainder: with
     * maxItems 3 and 2 items from the first chain, the second is asked for 1. When the stored
     * config id is non-zero and differs from limit, nothing is collected.
     */
    protected final List<Item> collectItems(Context context, int maxItems) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));

        ArrayList<Item> results = new ArrayList<>();
        int storedLimit = this.getProvider().getStoredInt(this.config.getSessionId());
        if (storedLimit != 0 && storedLimit != this.limit) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.error(this.config,
                        (new StringBuilder(
                                StringDecoder.decode(""))).append(this.limit).append(StringDecoder.decode("")).append(storedLimit).append(StringDecoder.decode(""))
                                .toString());
            }
        } else {
            // The loop works on a copy, so a rebuild that replaces adItems meanwhile does not
            // affect it.
            ArrayList snapshot = new ArrayList((Collection) this.adItems);
            int size = snapshot.size();

            for (int i = 0; i < size; ++i) {
                CacheChain chain = (CacheChain) snapshot.get(i);
                List<Item> fetched = chain
                        .fetchItems(context, maxItems - results.size(), this.cache,
                                this.updater);

                // Each item is tagged with its chain's backup flag, the number of chains and the
                // chain's position.
                for (Item tracker : fetched) {
                    tracker.setReady(chain.isReloading());
                    tracker.setDisplayMode(size);
                    tracker.setPosition(i);
                }

                results.addAll((Collection) fetched);
                if (results.size() >= maxItems) {
                    break;
                }
            }
        }

        // Every collected item gets the joined names, which are null when placementEnabled is
        // false.
        String joined = this.joinAdNames();

        for (Item item : results) {
            item.setClickUrl(joined);
        }

        return (List) results;
    }

    /**
     * Closes the current listener but keeps the reference, and removes the listener from every
     * loader.
     */
    public final void resetListener() {
        AdSession2 current = this.listener;
        if (current != null) {
            if (current != null) {
                current.close();
            }

            Iterator<AbstractAdLoader> loaderIterator = this.loaders.iterator();

            while (loaderIterator.hasNext()) {
                AbstractAdLoader instance = loaderIterator.next();
                instance.postListener((AbstractAdLoader.Listener) null);
            }

        }
    }

    /**
     * Sum of getExtraCount over all current loaders.
     */
    public final int countItems() {
        int total = 0;

        for (AbstractAdLoader loader : this.loaders) {
            loader.getExtraCount();
            total += loader.getExtraCount();
        }

        return total;
    }

    /**
     * counts needs at least four slots: 0 for ToggleListener, 1 for NativeLoader, 2 for
     * InterstitialLoader and 3 for VideoLoader item counts; other loaders, SplashLoader among
     * them, add nothing.
     */
    public final void sumCounts(int[] counts) {
        Checks.checkNotNullParameter(counts, StringDecoder.decode(""));

        for (AbstractAdLoader loader : this.loaders) {
            int circularCount = loader.getItemCount();
            if (loader instanceof ToggleListener) {
                counts[0] += circularCount;
            } else if (loader instanceof NativeLoader) {
                counts[1] += circularCount;
            } else if (loader instanceof InterstitialLoader) {
                counts[2] += circularCount;
            } else if (loader instanceof VideoLoader) {
                counts[3] += circularCount;
            }
        }

    }

    /**
     * The handler is created on first call and reused for the object's lifetime.
     */
    private final Handler getHandler() {
        LazyValue lazy = this.handlerLazy;
        PropertyRef property = delegates[0];
        return (Handler) lazy.getValue();
    }

    /**
     * The requester is created on first call through ProviderFactory and reused afterwards.
     */
    public final ConfigRequester getProvider() {
        LazyValue lazy = this.providerLazy;
        PropertyRef property = delegates[1];
        return (ConfigRequester) lazy.getValue();
    }

    /**
     * Lazy factory that builds the requester through createProvider when first needed.
     */
    private final class ProviderFactory extends Lambda implements ResultBlock {
        public final ConfigRequester create() {
            return BaseLoader.this.createProvider();
        }

        ProviderFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.create();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
