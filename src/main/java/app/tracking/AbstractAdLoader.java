/*
 * Loads ads for one placement and ad unit through a session object, keeps the loaded items in a
 * concurrent queue, and gates both new requests and handing out items with request, no-fill,
 * impression and click caps counted by a global frequency capper. A load starts with startLoad:
 * FetchTask checks the caps on a worker thread, and then, on the main thread, sets the loading
 * state and sends message 1 to LoadHandler, whose reportResult reports the request, starts it
 * through display and schedules timeout message 2. Session callbacks (onAdsLoaded,
 * onFailedWithReason and those that forward to it) queue items and count down remaining. They
 * either request the rest with another message 1 or end the load in finishLoad, which sets the
 * state and posts Listener callbacks on the handler. Subclasses supply getMaxAds and createItem,
 * and loaders sort by price and then by priority.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;

/**
 * Loads ads for one placement and ad unit, keeps the loaded items in a queue and applies the
 * request, impression and click caps before items are handed out.
 */
public abstract class AbstractAdLoader implements EventListener2, Comparable<AbstractAdLoader> {
    public static final AdLoaderCompanion COMPANION = new AdLoaderCompanion(null);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private String label;
    private boolean enabled;
    private AdType requestType;
    private Map<String, ?> extras;
    private int adType;
    /**
     * Loaded items, oldest at the head; a ConcurrentLinkedQueue lets callers on other threads
     * iterate while items are added or removed without ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<Item> items;
    /**
     * One of STATE_IDLE, STATE_LOADING or STATE_LOADED; it is LOADING from handleResult until
     * finishLoad, and the session callbacks only count results while it is LOADING.
     */
    private int state;
    private static int STATE_LOADING = 1;
    private static int STATE_LOADED = 2;
    private static final int STATE_IDLE = 0;
    /**
     * SystemClock.elapsedRealtime() when the current load began; finishLoad and reportError
     * measure durations from it, and reportError resets it to 0.
     */
    private long startTime;
    /**
     * Wall-clock start of the current request in ms; reportRequestTime and recordResponse each
     * report it only while it is above 0 and then set it to 0.
     */
    private long requestTime;
    /**
     * When true, pollItems starts an RF reload after handing out at least one item.
     */
    private boolean autoRefresh;
    /**
     * Cache lifetime in ms, set from minutes by setCacheMinutes.
     */
    private long cacheTimeout;
    private Listener listener;
    /**
     * Ads still wanted in the current load: set to the requested count in handleResult and lowered
     * by each batch in onAdsLoaded.
     */
    private int remaining;
    /**
     * Ads received so far in the current load, reported by reportError.
     */
    private int fillCount;
    private final AdLoader6 session;
    private final SessionConfig placement;
    private final String adUnitId;
    private final LazyValue handlerDelegate;
    /**
     * Minimum gap in seconds between impressions for this placement, type and unit; 0 or less
     * turns the gap check off.
     */
    private int impressionCapSeconds;
    /**
     * Maximum impressions within the last day; 0 or less turns the count check off.
     */
    private int impressionCap;
    /**
     * NoFill events within noFillCapHours that block further requests; both values must be above 0
     * for the cap to apply.
     */
    private int noFillCap;
    private int noFillCapHours;
    /**
     * Minimum gap in seconds between clicks; 0 or less turns the gap check off.
     */
    private int clickCapSeconds;
    /**
     * Maximum clicks within the last day; 0 or less turns the count check off.
     */
    private int clickCap;
    /**
     * Number of ads asked for when the load started, reported with every outcome.
     */
    private int attempt;
    /**
     * Device key from Concurrency, cached by getCachedKey so request and response statistics share
     * one key.
     */
    private String cachedKey;
    /**
     * Load-pending flag: startLoad clears it, and runFetch sets it when the caps refuse the
     * request.
     */
    private boolean enabled2;
    /**
     * While false, onBidWon and onBidLost are not delivered even though the price is still
     * settled.
     */
    private boolean bidReady;
    /**
     * Price from the bid; getPrice uses it only while it is above 0.
     */
    private double bidPrice;
    private double defaultPrice;
    /**
     * True from the start of a load until the first price or bid failure arrives; onPriceReceived
     * and onBidFailed act only while it is true, so only the first result of each load counts.
     */
    private boolean bidding;
    /**
     * Tie-breaker in comparePrice when two loaders have the same price.
     */
    private int priority;

    /**
     * Sets the defaults (enabled, idle, auto refresh, request type RT, empty queue) and registers
     * this loader as the session's listener, so the session's load, failure and price callbacks
     * arrive at the EventListener2 methods below.
     */
    public AbstractAdLoader(SessionConfig config, AdLoader6 session3, String str, int i) {
        Checks.checkNotNull(config, StringDecoder.decode(""));
        Checks.checkNotNull(session3, StringDecoder.decode(""));
        this.placement = config;
        this.session = session3;
        this.adUnitId = str;
        this.adType = i;
        this.enabled = true;
        this.state = STATE_IDLE;
        this.autoRefresh = true;
        this.requestType = AdType.RT;
        this.items = new ConcurrentLinkedQueue<>();
        // The handler is built lazily because its constructor asks getLooper2 for a looper, which
        // reads the session and the provider; it is created on the first getHandler call.
        this.handlerDelegate = LazyFactory.create(new ResultBlock<LoadHandler>() {
            @Override
            public LoadHandler invoke() {
                return new LoadHandler(AbstractAdLoader.this);
            }
        });
        this.session.setListener(this);
    }

    protected final int getAdType() {
        return this.adType;
    }

    @Override
    public int compareTo(AbstractAdLoader abstractAdLoader) {
        // Delegates to comparePrice, so sorting a list of loaders puts the highest price first.
        return comparePrice(abstractAdLoader);
    }

    protected final AdLoader6 getSession() {
        return this.session;
    }

    protected final SessionConfig getPlacement() {
        return this.placement;
    }

    protected final String getAdUnitId() {
        return this.adUnitId;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    protected final long getCacheTimeout() {
        return this.cacheTimeout;
    }

    public final void setRequestType(AdType adType2) {
        Checks.checkNotNull(adType2, StringDecoder.decode(""));
        this.requestType = adType2;
    }

    public final AdType getRequestType() {
        return this.requestType;
    }

    public final void setExtras(Map<String, ?> map) {
        this.extras = map;
    }

    public final Map<String, Object> getExtras() {
        return (Map<String, Object>) this.extras;
    }

    public final ConcurrentLinkedQueue<Item> getItems() {
        return this.items;
    }

    public final void setRequestTime(long j) {
        this.requestTime = j;
    }

    public final long getRequestTime() {
        return this.requestTime;
    }

    /**
     * Uses the session's own looper when it has one, otherwise the looper HandlerHolder keeps for
     * this provider; LoadHandler and every posted listener callback run on this looper.
     */
    public Looper getLooper2() {
        return this.session.getLooper() != null ? this.session.getLooper() : HandlerHolder.INSTANCE.forProvider(getProvider()).getLooper();
    }

    public final AdType2 getProvider() {
        return this.session.getCallbackType();
    }

    /**
     * Joins the provider type name and the ad unit id with decoded separators; used as the prefix
     * of the debug log lines.
     */
    public final String getProviderKey() {
        return getProvider().getTypeName() + StringDecoder.decode("") + this.adUnitId + StringDecoder.decode("");
    }

    protected final int getSessionIndex() {
        return this.session.getPosition();
    }

    /**
     * Falls back to the placement's session id as text when the ad unit id is null or empty, e.g.
     * unit id null and session id 7 give "7"; this key is the one the capper records NoFill, Fill
     * and impression events under.
     */
    public final String getKey() {
        return TextUtils.isEmpty(this.adUnitId) ? String.valueOf(this.placement.getSessionId()) : this.adUnitId;
    }

    /**
     * Context handed to the ad network: activity starts go through the session, and receiver
     * registration errors are swallowed.
     */
    final class HostContext extends ContextWrapper {
        public HostContext(Context context) {
            super(context);
        }

        @Override
        public void startActivity(Intent intent) {
            // Activity starts go to session.startIntent with the real base context rather than
            // straight to the wrapped context.
            Checks.checkNotNull(intent, StringDecoder.decode(""));
            AdLoader6 session = AbstractAdLoader.this.getSession();
            Context baseContext = super.getBaseContext();
            Checks.checkNotNullExpressionValue(baseContext, StringDecoder.decode(""));
            session.startIntent(baseContext, intent);
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
            Checks.checkNotNull(intentFilter, StringDecoder.decode(""));
            // An IllegalArgumentException from registration is printed and null is returned
            // instead of being thrown to the ad network code.
            try {
                return getBaseContext().registerReceiver(broadcastReceiver, intentFilter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
            Checks.checkNotNull(broadcastReceiver, StringDecoder.decode(""));
            // Android throws IllegalArgumentException when the receiver is not registered; that is
            // printed and swallowed here.
            try {
                getBaseContext().unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returning the wrapper keeps code that asks for the application context going through
         * these overrides.
         */
        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public void registerComponentCallbacks(ComponentCallbacks componentCallbacks) {
            Checks.checkNotNull(componentCallbacks, StringDecoder.decode(""));
            // super.getApplicationContext() is used because this.getApplicationContext() returns
            // the wrapper itself, so calling it here would call this override again without end.
            super.getApplicationContext().registerComponentCallbacks(componentCallbacks);
        }

        @Override
        public void unregisterComponentCallbacks(ComponentCallbacks componentCallbacks) {
            Checks.checkNotNull(componentCallbacks, StringDecoder.decode(""));
            super.getApplicationContext().unregisterComponentCallbacks(componentCallbacks);
        }
    }

    /**
     * Builds a new wrapper around AdManager3.context on every call; reportResult passes it to
     * display for each request.
     */
    private final Context getWrappedContext() {
        Context context = AdManager3.context;
        return new HostContext(context);
    }

    public final boolean isInLoadingState() {
        return this.state == STATE_LOADING;
    }

    /**
     * Session load timeout in ms, used by reportResult as the delay of timeout message 2.
     */
    public final long getSessionTime() {
        return this.session.getLoadTimeout();
    }

    /**
     * Prunes the queue first, then returns 0 whenever the show caps refuse, even if items are
     * queued; onFailedWithReason uses this to choose between success and failure.
     */
    public final int getItemCount() {
        removeExpiredItems();
        return checkCaps(false, false) ? this.items.size() : 0;
    }

    /**
     * Largest getRemainingTime() among the queued items, or 0 when the queue is empty or no value
     * is above 0.
     */
    public final long getMaxItemValue() {
        long j = 0;
        Iterator<Item> it = this.items.iterator();
        while (it.hasNext()) {
            long value = it.next().getRemainingTime();
            if (value > j) {
                j = value;
            }
        }
        return j;
    }

    public final boolean isBidding() {
        return this.bidding;
    }

    /**
     * Returns the current pricing estimate for this loader.
     */
    public final double getPrice() {
        // Falls back to the default price while no positive bid price exists, e.g. bidPrice 0 and
        // defaultPrice 1.5 give 1.5.
        return this.bidPrice > 0.0d ? this.bidPrice : this.defaultPrice;
    }

    public final void setDefaultPrice(double d) {
        this.defaultPrice = d;
    }

    /**
     * Subclasses may override; the base class reports no extra items.
     */
    public int getExtraCount() {
        return 0;
    }

    /**
     * Target queue size; handleResult asks for this minus the number of queued items.
     */
    public abstract int getMaxAds();

    /**
     * Fresh map per call with the session id, the key (empty string when null) and the provider
     * type name, so each caller can add its own fields without affecting others.
     */
    private final HashMap<String, Object> buildReportMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.placement.getSessionId()));
        String key = getKey();
        hashMap.put(StringDecoder.decode(""), key == null ? "" : key);
        hashMap.put(StringDecoder.decode(""), getProvider().getTypeName());
        return hashMap;
    }

    /**
     * Runs on the handler for message 1. z is the force-reload flag and z2 says whether the
     * request type is RF. It records statistics and events for the request, starts it through
     * display, arms the timeout and records a Request event for the caps.
     */
    private final void reportResult(boolean z, boolean z2) {
        // recordRequest refreshes the cached device key, so the display call below sends the same
        // key as the request id.
        recordRequest(this.remaining);
        EventTracker3.logEvent(this.session.getPosition(), this.adUnitId);
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.warn(this.placement, getProviderKey() + StringDecoder.decode(""));
        }
        String str = this.adUnitId;
        // Stores the current time under the ad unit id; reportError later reports the time elapsed
        // since this value.
        if (!(str == null || AdManager3.settings == null)) {
            AdManager3.settings.putLongByKey(str, Clock.currentTime());
        }
        HashMap<String, Object> buildReportMap = buildReportMap();
        buildReportMap.put(StringDecoder.decode(""), Integer.valueOf(this.remaining));
        buildReportMap.put(StringDecoder.decode(""), Boolean.valueOf(z2));
        // Measures how long buildPlatformStats took in ms and adds it to the event under this key.
        String elapsedKey = StringDecoder.decode("");
        long currentTimeMillis = System.currentTimeMillis();
        buildReportMap.putAll(buildPlatformStats());
        buildReportMap.put(elapsedKey, Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        if (AdManager3.eventTracker != null) {
            AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), buildReportMap);
        }
        // The actual request is started only after the reporting above, with the remaining count
        // as the number of ads wanted.
        display(getWrappedContext(), this.remaining, z);
        // Arms message 2 after getSessionTime() ms only when the session reports isExpired();
        // finishLoad removes message 2, so the timeout fires only if the load is still running.
        if (isSessionReady()) {
            getHandler().sendDelayed(getSessionTime());
        }
        // The Request event recorded here is what buildPlatformStats counts over 30 minutes and
        // what the capper's request-limit check sees.
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        if (frequencyCapper != null) {
            EventType eventType = EventType.Request;
            String platformName = getProvider().getPlatform().getPlatformName();
            String typeName = getProvider().getTypeName();
            int sessionId = this.placement.getSessionId();
            String str2 = this.adUnitId;
            if (str2 == null) {
                str2 = "";
            }
            frequencyCapper.recordEvent(eventType, platformName, typeName, sessionId, str2);
        }
    }

    /**
     * Diagnostic fields about the capper and this loader, in insertion order thanks to
     * LinkedHashMap: whether the platform has no rule, the rule's values (from a default
     * ConfigEntry when missing), this loader's cap settings, event counts and times since the last
     * events. The map is empty when no capper is set.
     */
    private final Map<? extends String, Object> buildPlatformStats() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        if (frequencyCapper != null) {
            ConfigEntry configEntry = frequencyCapper.getRules().get(getProvider().getPlatform().getPlatformName());
            linkedHashMap.put(StringDecoder.decode(""), Boolean.valueOf(configEntry == null));
            if (configEntry == null) {
                configEntry = new ConfigEntry();
            }
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getPriority());
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getInterval());
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getQuota());
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getTtl());
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getTimeoutMs());
            linkedHashMap.put(StringDecoder.decode(""), configEntry.getItems().toString());
            linkedHashMap.put(StringDecoder.decode(""), Integer.valueOf(this.impressionCap));
            linkedHashMap.put(StringDecoder.decode(""), Integer.valueOf(this.impressionCapSeconds));
            linkedHashMap.put(StringDecoder.decode(""), Integer.valueOf(this.clickCap));
            linkedHashMap.put(StringDecoder.decode(""), Integer.valueOf(this.clickCapSeconds));
            // Platform-wide counts: requests over 30 minutes (1,800,000 ms), and impressions,
            // clicks and fast clicks over one day (86,400,000 ms).
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countEvents(EventType.Request, getProvider().getPlatform().getPlatformName(), TimeUnit.MINUTES.toMillis(30)));
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countEvents(EventType.Impression, getProvider().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1)));
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countEvents(EventType.Click, getProvider().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1)));
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countEvents(EventType.FastClick, getProvider().getPlatform().getPlatformName(), TimeUnit.DAYS.toMillis(1)));
            String key = getKey();
            if (key == null) {
                key = "";
            }
            // From here the fields are narrowed to this placement, type and key: ms since the last
            // Request, Impression and Click, and click and impression counts over one day.
            linkedHashMap.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - frequencyCapper.lastEventTime(EventType.Request, this.placement.getSessionId(), getProvider().getTypeName(), key)));
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countMatchingEvents(EventType.Click, this.placement.getSessionId(), getProvider().getTypeName(), key, TimeUnit.DAYS.toMillis(1)));
            linkedHashMap.put(StringDecoder.decode(""), frequencyCapper.countMatchingEvents(EventType.Impression, this.placement.getSessionId(), getProvider().getTypeName(), key, TimeUnit.DAYS.toMillis(1)));
            linkedHashMap.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - frequencyCapper.lastEventTime(EventType.Impression, this.placement.getSessionId(), getProvider().getTypeName(), key)));
            linkedHashMap.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - frequencyCapper.lastEventTime(EventType.Click, this.placement.getSessionId(), getProvider().getTypeName(), key)));
        }
        return linkedHashMap;
    }

    /**
     * Handler message 2 (the timeout). It acts only while the load is still running: it reports
     * code -2001 with the requested count and no fill, ends the load as a failure (idle state,
     * onError) and releases the session.
     */
    private final void abortIfLoading() {
        if (this.state == STATE_LOADING) {
            reportError(-2001, this.attempt, 0, StringDecoder.decode(""));
            finishLoad(false);
            closeSession();
        }
    }

    /**
     * The assignment runs on the handler, the same thread that runs the posted callbacks reading
     * the listener; callbacks posted before this call still see the previous listener.
     */
    public final void postListener(Listener listener2) {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                AbstractAdLoader.this.listener = listener2;
            }
        });
    }

    /**
     * Items whose isLoaded() returns true get load() called and are removed. They are gathered in
     * a list first and removed in one removeAll after the iteration.
     */
    private final void removeExpiredItems() {
        ArrayList arrayList = new ArrayList();
        Iterator<Item> it = this.items.iterator();
        while (it.hasNext()) {
            Item next = it.next();
            if (next.isLoaded()) {
                next.load();
                arrayList.add(next);
            }
        }
        this.items.removeAll(arrayList);
    }

    /**
     * If the session is not ready, the default price is applied, which has effect only while a bid
     * is pending. The request then carries the cached device key, the placement's client as ad
     * type and the manager's extras for this session id.
     */
    public void display(Context context, int i, boolean z) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        if (!this.session.isReady()) {
            onPriceReceived(this.defaultPrice);
        }
        // false reuses the key that recordRequest just refreshed in reportResult.
        this.session.setRequestId(getCachedKey(false));
        this.session.setAdType(this.placement.getClient());
        this.session.startRequest(context, i, z, AdManager3.Companion.getManager().getExtras(this.placement.getSessionId()));
    }

    public final void closeSession() {
        this.session.release();
    }

    /**
     * Returns the session's isExpired(); reportResult arms the timeout only when this is true.
     */
    public final boolean isSessionReady() {
        return this.session.isExpired();
    }

    /**
     * Prunes expired items and clears the pending flag, then runs FetchTask on the Concurrency
     * executor; the cap checks run off the main thread and the outcome is handled in
     * onPostExecute.
     */
    public final void startLoad(Context context, AdType adType2, boolean z, Map<String, ?> map) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        Checks.checkNotNull(adType2, StringDecoder.decode(""));
        removeExpiredItems();
        this.enabled2 = false;
        new FetchTask(adType2, z, map).executeOnExecutor(Concurrency.getExecutor());
    }

    /**
     * Checks the caps in the background and, if loading is allowed, starts a request on the main
     * handler.
     */
    final class FetchTask extends AsyncTask<Object, Void, Boolean> {
        /**
         * Request type, force-reload flag and extras for this load; they are copied onto the
         * loader only when the load actually starts.
         */
        private final AdType requestType;
        private final boolean forceReload;
        private final Map<String, Object> params;

        public FetchTask(AdType adType, boolean z, Map<String, ?> map) {
            Checks.checkNotNull(adType, StringDecoder.decode(""));
            this.requestType = adType;
            this.forceReload = z;
            this.params = (Map<String, Object>) map;
        }

        @Override
        public Boolean doInBackground(Object... objArr) {
            return runFetch(objArr);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            handleResult(bool);
        }

        /**
         * false (caps refused or platform not initialized) ends the load as a failure. Otherwise
         * it asks for getMaxAds() minus the queued count, does nothing while a load is running,
         * and ends as a success at once when the queue is already full, e.g. max 3 with 1 queued
         * requests 2, while 3 queued requests none.
         */
        protected void handleResult(Boolean bool) {
            if (Checks.areEqual(bool, Boolean.valueOf(false))) {
                if (AdManager3.debugLogging) {
                    if (AbstractAdLoader.this.getSession().getCallbackType().getPlatform().isInitialized()) {
                        Logger3.INSTANCE.error(AbstractAdLoader.this.getPlacement(), StringDecoder.decode(""));
                    } else {
                        Logger3.INSTANCE.error(AbstractAdLoader.this.getPlacement(), StringDecoder.decode("") + AbstractAdLoader.this.getSession().getCallbackType().getPlatform().getPlatformName() + StringDecoder.decode(""));
                    }
                }
                // Settles a pending bid before the load ends; it has effect only while bidding is
                // still true.
                AbstractAdLoader.this.applyBidPrice();
                AbstractAdLoader.this.finishLoad(false);
                return;
            }
            int maxAds = AbstractAdLoader.this.getMaxAds() - AbstractAdLoader.this.getItems().size();
            // A second startLoad during a running load is dropped here, so only one load runs at a
            // time.
            if (AbstractAdLoader.this.state == AbstractAdLoader.STATE_LOADING) {
                return;
            }
            if (maxAds > 0) {
                // State and counters are set before message 1 is sent so that callbacks arriving
                // for this request see them.
                AbstractAdLoader.this.state = AbstractAdLoader.STATE_LOADING;
                AbstractAdLoader.this.bidding = true;
                AbstractAdLoader.this.attempt = maxAds;
                AbstractAdLoader.this.fillCount = 0;
                AbstractAdLoader.this.remaining = maxAds;
                // Removes the result and timeout messages left from an earlier load so they cannot
                // act on this one.
                AbstractAdLoader.this.getHandler().removeMessages(2);
                AbstractAdLoader.this.getHandler().removeMessages(1);
                AbstractAdLoader.this.setRequestType(this.requestType);
                AbstractAdLoader.this.setExtras(this.params);
                AbstractAdLoader.this.setRequestTime(System.currentTimeMillis());
                // elapsedRealtime is monotonic, so the measured load time is not affected by
                // wall-clock changes.
                AbstractAdLoader.this.startTime = SystemClock.elapsedRealtime();
                AdMetrics adMetrics = AdMetrics.INSTANCE;
                int sessionId = AbstractAdLoader.this.getPlacement().getSessionId();
                String typeName = AbstractAdLoader.this.getProvider().getTypeName();
                String adUnitId = AbstractAdLoader.this.getAdUnitId();
                if (adUnitId == null) {
                    adUnitId = "";
                }
                adMetrics.recordStart(sessionId, typeName, adUnitId);
                // The tracking record is stored on the session; addItem copies it into each item
                // and reportError finishes it.
                ReportData createRecord = EventTracker3.createRecord(AbstractAdLoader.this.getSession().getCallbackType().getPlatform().getVersion(), AbstractAdLoader.this.getPlacement().getSessionId(), AbstractAdLoader.this.getSession().getPosition(), AbstractAdLoader.this.getAdUnitId(), AbstractAdLoader.this.getProvider().getTypeName(), maxAds);
                AdLoader6 session = AbstractAdLoader.this.getSession();
                Checks.checkNotNullExpressionValue(createRecord, StringDecoder.decode(""));
                session.setTrackingInfo(createRecord);
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + AbstractAdLoader.this.getSession().getCallbackType().getTypeName());
                // Message 1 makes the handler call reportResult with the force-reload flag and
                // whether the request type is RF.
                AbstractAdLoader.this.getHandler().sendResult(this.forceReload, AdType.RF == AbstractAdLoader.this.getRequestType());
            } else {
                AbstractAdLoader.this.applyBidPrice();
                AbstractAdLoader.this.finishLoad(true);
            }
        }

        /**
         * Worker-thread check. It reports when the no-fill cap is reached, then runs the request
         * and show caps with reporting. It allows the load only if the caps pass, the no-fill cap
         * is not hit and the platform is initialized.
         */
        protected Boolean runFetch(Object... objArr) {
            Checks.checkNotNull(objArr, StringDecoder.decode(""));
            AdPlatform platform = AbstractAdLoader.this.getSession().getCallbackType().getPlatform();
            boolean noFillCapped = AbstractAdLoader.this.isNoFillCapped();
            if (noFillCapped && AdManager3.eventTracker != null) {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder.decode(""), Integer.valueOf(AbstractAdLoader.this.getPlacement().getSessionId()));
                String adUnitId2 = AbstractAdLoader.this.getAdUnitId();
                if (adUnitId2 != null) {
                    hashMap.put(StringDecoder.decode(""), adUnitId2);
                }
                hashMap.put(StringDecoder.decode(""), AbstractAdLoader.this.getProvider().getTypeName());
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEventDirect(StringDecoder.decode(""), hashMap);
                }
            }
            // checkCaps is evaluated first, so its outcome is reported even when the no-fill cap
            // already blocks the load.
            boolean allowed = AbstractAdLoader.this.checkCaps(true, false) && !noFillCapped;
            // Pending is set only for cap refusals; an uninitialized platform leaves it false.
            AbstractAdLoader.this.setLoadPending(!allowed);
            boolean z = platform.isInitialized() && allowed;
            if (z) {
                // The platform's two-part info from Concurrency is sent with an event whenever the
                // load goes ahead.
                Pair platformInfo = Concurrency.INSTANCE.getPlatformInfo(platform.getPlatformName());
                HashMap hashMap2 = new HashMap();
                hashMap2.put(StringDecoder.decode(""), platform.getPlatformName());
                hashMap2.put(StringDecoder.decode(""), platformInfo.getFirst());
                hashMap2.put(StringDecoder.decode(""), platformInfo.getSecond());
                hashMap2.put(StringDecoder.decode(""), Integer.valueOf(AbstractAdLoader.this.getPlacement().getSessionId()));
                String adUnitId3 = AbstractAdLoader.this.getAdUnitId();
                if (adUnitId3 != null) {
                    hashMap2.put(StringDecoder.decode(""), adUnitId3);
                }
                hashMap2.put(StringDecoder.decode(""), AbstractAdLoader.this.getProvider().getTypeName());
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap2);
                }
            }
            return Boolean.valueOf(z);
        }
    }

    public final boolean isLoadPending() {
        return this.enabled2;
    }

    public final void setLoadPending(boolean z) {
        this.enabled2 = z;
    }

    /**
     * Prunes, then returns the head without removing it; a cap refusal is only logged and the item
     * is still returned, and null is returned when the queue is empty.
     */
    public final Item peekItem() {
        removeExpiredItems();
        if (!checkCaps(false, false) && AdManager3.debugLogging) {
            Logger3.INSTANCE.error(this.placement, StringDecoder.decode(""));
        }
        return this.items.peek();
    }

    /**
     * Hands out up to i items after the show caps pass (a refusal is reported and gives an empty
     * list). It polls min(i, queue size) times, and items the dedup filter rejects go back to the
     * tail. For example, i = 5 with 2 queued and the first rejected returns 1 item and keeps 1.
     */
    public final List<Item> pollItems(Context context, int i, AdDedupFilter adDedupFilter) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        Checks.checkNotNull(adDedupFilter, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        removeExpiredItems();
        if (!checkCaps(false, true)) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.error(this.placement, StringDecoder.decode(""));
            }
            return arrayList;
        }
        int i2 = i;
        if (i > this.items.size()) {
            i2 = this.items.size();
        }
        int i3 = 0;
        while (i3 < i2) {
            Item poll = this.items.poll();
            if (poll == null || !adDedupFilter.acceptIfNew(poll)) {
                this.items.add(poll);
            } else {
                arrayList.add(poll);
            }
            i3++;
        }
        // Refills what was just taken, unless auto refresh is off, a load is running or nothing
        // was handed out.
        if (this.autoRefresh && this.state != STATE_LOADING && (!arrayList.isEmpty())) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode(""));
            }
            startLoad(context, AdType.RF, false, null);
        }
        return arrayList;
    }

    /**
     * Tells the listener that items arrived while more are still wanted; the listener is read on
     * the handler thread.
     */
    private final void notifyAdAvailable() {
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                Listener listener = AbstractAdLoader.this.listener;
                if (listener != null) {
                    listener.onAdAvailable();
                }
            }
        });
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.error(this.placement, getProviderKey() + StringDecoder.decode(""));
        }
    }

    /**
     * Records the load duration, cancels the timeout, then sets LOADED and posts onLoaded on
     * success, or sets IDLE and posts onError on failure. Both end states allow a new load, since
     * handleResult refuses only while LOADING.
     */
    private final void finishLoad(boolean z) {
        AdMetrics adMetrics = AdMetrics.INSTANCE;
        int sessionId = this.placement.getSessionId();
        String typeName = getProvider().getTypeName();
        String str = this.adUnitId;
        if (str == null) {
            str = "";
        }
        adMetrics.recordElapsed(sessionId, typeName, str, SystemClock.elapsedRealtime() - this.startTime);
        getHandler().removeMessages(2);
        if (z) {
            this.state = STATE_LOADED;
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    Listener listener = AbstractAdLoader.this.listener;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            });
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.warn(this.placement, getProviderKey() + StringDecoder.decode(""));
                return;
            }
            return;
        }
        this.state = STATE_IDLE;
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                Listener listener = AbstractAdLoader.this.listener;
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.error(this.placement, getProviderKey() + StringDecoder.decode(""));
        }
    }

    @Override
    public void addAd(BaseAd baseAd) {
        Checks.checkNotNull(baseAd, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        arrayList.add(baseAd);
        onAdsLoaded(arrayList);
    }

    @Override
    public void onAdsLoaded(List<? extends BaseAd> list) {
        Checks.checkNotNull(list, StringDecoder.decode(""));
        AdSession findByStatus = AdSession.Companion.findByStatus(this.placement.getSessionId());
        if (findByStatus != null) {
            findByStatus.setStartTime(System.currentTimeMillis());
            if (findByStatus.isActive()) {
                AdProviderInfo adProviderInfo = AdManager3.config;
                if (adProviderInfo != null && adProviderInfo.isRewardable() && AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEvent(findByStatus.getName(), findByStatus.toMap());
                }
            }
        }
        if (this.state != STATE_LOADING) {
            for (BaseAd baseAd : list) {
                baseAd.requestAd();
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), buildReportMap());
                }
            }
            return;
        }
        // remaining can go below 0 if a batch is larger than asked for; the check below treats
        // that the same as 0.
        this.remaining -= list.size();
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode("") + list.size());
        }
        this.items.isEmpty();
        boolean added = false;
        for (BaseAd baseAd : list) {
            if (addItem(baseAd)) {
                added = true;
            }
        }
        reportRequestTime(true, 0);
        recordResponse(list.size());
        Map<String, Object> buildReportMap = buildReportMap();
        buildReportMap.put(StringDecoder.decode(""), Integer.valueOf(list.size()));
        if (AdManager3.eventTracker != null) {
            AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), buildReportMap);
        }
        this.fillCount += list.size();
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        if (frequencyCapper != null) {
            EventType eventType = EventType.NoFill;
            int sessionId = this.placement.getSessionId();
            String typeName = getProvider().getTypeName();
            String key = getKey();
            if (key == null) {
                key = "";
            }
            // Clears this key's NoFill events, so a fill resets the count that isNoFillCapped
            // compares with the cap.
            frequencyCapper.removeEvents(eventType, sessionId, typeName, key);
        }
        FrequencyCapper frequencyCapper2 = AdManager3.platformListener;
        if (frequencyCapper2 != null) {
            EventType eventType2 = EventType.Fill;
            String platformName = getProvider().getPlatform().getPlatformName();
            String typeName2 = getProvider().getTypeName();
            int sessionId2 = this.placement.getSessionId();
            String key2 = getKey();
            if (key2 == null) {
                key2 = "";
            }
            frequencyCapper2.recordEvent(eventType2, platformName, typeName2, sessionId2, key2);
        }
        // Still short: announce the added items and send message 1 again, which runs reportResult
        // for the next request.
        if (this.remaining > 0) {
            if (added) {
                notifyAdAvailable();
            }
            getHandler().sendResult(false, AdType.RF == this.requestType);
            return;
        }
        // Everything asked for has arrived: the record is finished with code -2002 and the fill
        // count, and the load ends as a success.
        reportError(-2002, this.attempt, this.fillCount, StringDecoder.decode(""));
        finishLoad(true);
    }

    /**
     * Reports the request duration once per request: it runs only while requestTime is above 0 and
     * resets it to 0. The extras are merged last, so a key in them replaces a field of the same
     * key, and collectStats can add more before sending.
     */
    private final void reportRequestTime(boolean z, int i) {
        if (this.requestTime > 0) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.placement.getSessionId()));
            hashMap.put(StringDecoder.decode(""), getProvider().getTypeName());
            String str = this.adUnitId;
            if (str != null) {
                hashMap.put(StringDecoder.decode(""), str);
            }
            hashMap.put(StringDecoder.decode(""), AdManager3.Companion.getManager().getTimeout(this.placement.getSessionId()));
            hashMap.put(StringDecoder.decode(""), Boolean.valueOf(z));
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(i));
            hashMap.put(StringDecoder.decode(""), Long.valueOf(System.currentTimeMillis() - this.requestTime));
            Context context = AdManager3.context;
            if (context != null) {
                hashMap.put(StringDecoder.decode(""), Concurrency.INSTANCE.getNetworkType(context));
                hashMap.put(StringDecoder.decode(""), Concurrency.INSTANCE.getSignalStrength(context));
            }
            hashMap.put(StringDecoder.decode(""), this.requestType.getTypeName());
            Map<String, ?> map = this.extras;
            if (map != null) {
                hashMap.putAll(map);
            }
            AdManager3.Companion.getManager().collectStats(hashMap);
            // Enabled placements use sendEventDirect, the others sendEvent, the same split
            // trackEvent uses.
            if (this.placement.isEnabled()) {
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEventDirect(StringDecoder.decode(""), hashMap);
                }
            } else if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
            }
            this.requestTime = 0;
        }
    }

    /**
     * Finishes the session's tracking record with the fill count, code i and message. When the
     * config is rewardable it also sends an event with the key, elapsed time, requested count i2,
     * fill count i3, code, Fill events over 30 minutes and the time since reportResult's stored
     * value (or -1 when none is stored). startTime is reset to 0 at the end.
     */
    private final void reportError(int i, int i2, int i3, String str) {
        EventTracker3.finishRecord(this.session.getTrackingInfo(), Integer.valueOf(i3), i, str);
        AdProviderInfo adProviderInfo = AdManager3.config;
        if (adProviderInfo != null && adProviderInfo.isRewardable()) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.placement.getSessionId()));
            String key = getKey();
            if (key == null) {
                key = "";
            }
            hashMap.put(StringDecoder.decode(""), key);
            hashMap.put(StringDecoder.decode(""), Long.valueOf(SystemClock.elapsedRealtime() - this.startTime));
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(i2));
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(i3));
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(i));
            FrequencyCapper frequencyCapper = AdManager3.platformListener;
            if (frequencyCapper != null) {
                EventType eventType = EventType.Fill;
                int sessionId = this.placement.getSessionId();
                String typeName = getProvider().getTypeName();
                String str2 = this.adUnitId;
                if (str2 == null) {
                    str2 = "";
                }
                int fillCountLastHalfHour = frequencyCapper.countMatchingEvents(eventType, sessionId, typeName, str2, 1800000L);
                String str3 = this.adUnitId;
                long lastFillTime;
                if (str3 == null) {
                    lastFillTime = 0;
                } else {
                    lastFillTime = AdManager3.settings != null ? AdManager3.settings.getLongByKeyName(str3) : 0;
                }
                hashMap.put(StringDecoder.decode(""), Integer.valueOf(fillCountLastHalfHour));
                if (lastFillTime > 0) {
                    hashMap.put(StringDecoder.decode(""), Long.valueOf(Clock.currentTime() - lastFillTime));
                } else {
                    hashMap.put(StringDecoder.decode(""), -1);
                }
                hashMap.put(StringDecoder.decode(""), getProvider().getTypeName());
            }
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
            }
        }
        this.startTime = 0;
    }

    @Override
    public void onLoadException(Throwable th) {
        Checks.checkNotNull(th, StringDecoder.decode(""));
        onFailedWithReason(-2003, th.getClass().getSimpleName() + " " + th.getMessage());
    }

    @Override
    public void onFailed(int i) {
        onFailedWithReason(i, null);
    }

    @Override
    public void onFailedWithReason(int i, String str) {
        AdSession findByStatus = AdSession.Companion.findByStatus(this.placement.getSessionId());
        if (findByStatus != null) {
            findByStatus.setEndTime(System.currentTimeMillis());
            findByStatus.setPath(StringDecoder.decode(""));
            AdProviderInfo adProviderInfo = AdManager3.config;
            if (adProviderInfo != null && adProviderInfo.isRewardable() && AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEvent(findByStatus.getName(), findByStatus.toMap());
            }
        }
        reportRequestTime(false, i);
        String key = getKey();
        if (key == null) {
            key = "";
        }
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        if (frequencyCapper != null) {
            frequencyCapper.recordEvent(EventType.NoFill, getProvider().getPlatform().getPlatformName(), getProvider().getTypeName(), this.placement.getSessionId(), key);
        }
        if (this.state != STATE_LOADING) {
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), buildReportMap());
                return;
            }
            return;
        }
        if (AdManager3.debugLogging) {
            if (TextUtils.isEmpty(str)) {
                Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode("") + i);
            } else {
                Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode("") + i + StringDecoder.decode("") + str);
            }
        }
        Map<String, Object> buildReportMap = buildReportMap();
        buildReportMap.put(StringDecoder.decode(""), Integer.valueOf(i));
        if (AdManager3.eventTracker != null) {
            AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), buildReportMap);
        }
        if (getItemCount() > 0) {
            reportError(i, this.attempt, this.fillCount, str);
            finishLoad(true);
            return;
        }
        reportError(i, this.attempt, 0, str);
        finishLoad(false);
    }

    @Override
    public void onErrorMessage(String str) {
        onFailedWithReason(-2003, str);
    }

    @Override
    public void trackEvent(String str, int i) {
        Checks.checkNotNull(str, StringDecoder.decode(""));
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.placement.getSessionId()));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.adType));
        hashMap.put(StringDecoder.decode(""), getProvider().getTypeName());
        String key = getKey();
        if (key != null) {
            hashMap.put(StringDecoder.decode(""), key);
        }
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(i));
        if (this.placement.isEnabled()) {
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEventDirect(str, hashMap);
            }
        } else if (AdManager3.eventTracker != null) {
            AdManager3.eventTracker.sendEvent(str, hashMap);
        }
    }

    /**
     * Wraps the ad in a subclass Item and stamps it with the current time, ad unit, provider,
     * label, request type, extras and tracking record. The ad's own unit id, when set, becomes the
     * item's cached key. A usage record is added when the manager has a refresh task. The shown
     * code returns true after every add.
     */
    public boolean addItem(BaseAd baseAd) {
        Checks.checkNotNull(baseAd, StringDecoder.decode(""));
        Item createItem = createItem(baseAd);
        createItem.setStartTime(Clock.currentTime());
        createItem.setAdId(this.adUnitId);
        createItem.setAdInfo(getProvider());
        createItem.setSessionId(this.label);
        createItem.setAdType(this.requestType);
        createItem.setExtras(this.extras);
        ReportData trackingInfo = this.session.getTrackingInfo();
        if (trackingInfo != null) {
            createItem.setLoadInfo(trackingInfo);
        }
        String adUnitId2 = baseAd.getAdUnitId();
        if (adUnitId2 != null) {
            createItem.setCachedKey(adUnitId2);
        }
        if (getKey() != null) {
            String key = getKey();
            if (key != null) {
                UsageRecorder refreshTask = AdManager3.Companion.getManager().getRefreshTask();
                if (refreshTask != null) {
                    refreshTask.addRecord(this.placement.getSessionId(), key, createItem.getPlacement(), this.requestTime, createItem.getStartTime());
                }
            }
        }
        this.items.add(createItem);
        return true;
    }

    /**
     * Subclasses build the queue item for one loaded ad.
     */
    public abstract Item createItem(BaseAd baseAd);

    /**
     * With z set, or when nothing is cached, a new device key is fetched for the placement; other
     * calls reuse the cached one.
     */
    private final String getCachedKey(boolean z) {
        String str = this.cachedKey;
        if (str == null || z) {
            str = Concurrency.INSTANCE.getDeviceKey(this.placement.getSessionId());
            this.cachedKey = str;
        }
        return str;
    }

    /**
     * Sends a statistic for a new request with a freshly fetched device key and the number of ads
     * wanted.
     */
    private final void recordRequest(int i) {
        SspStatistic sspStatistic = new SspStatistic(1, this.placement.getSessionId(), getSessionIndex(), getCachedKey(true), this.adUnitId, this.label, null);
        sspStatistic.setAdn(i);
        sspStatistic.addInBuffer();
    }

    /**
     * Sends a statistic for a received batch with the cached key and batch size, plus the response
     * time when requestTime is still set, which it then resets to 0.
     */
    private final void recordResponse(int i) {
        SspStatistic sspStatistic = new SspStatistic(2, this.placement.getSessionId(), getSessionIndex(), getCachedKey(false), this.adUnitId, this.label, null);
        sspStatistic.setAdn(i);
        if (this.requestTime > 0) {
            sspStatistic.setResponseTime(Clock.currentTime() - this.requestTime);
            this.requestTime = 0;
        }
        sspStatistic.addInBuffer();
    }

    /**
     * Returns a decoded fixed string when no network is available, otherwise the session's extra
     * value.
     */
    public final String getNetworkInfo() {
        return !Concurrency.isNetworkAvailable(AdManager3.context) ? StringDecoder.decode("") : this.session.getExtra();
    }

    /**
     * The type name must match; for providers with multi-floor support the ad unit id must match
     * too, so a null str2 never matches them. For example, type match with multi-floor, str2 "a"
     * and unit "b" gives false.
     */
    public final boolean matchesProvider(String str, String str2) {
        boolean z;
        Checks.checkNotNull(str, StringDecoder.decode(""));
        AdType2 provider = getProvider();
        if (!Checks.areEqual(provider.getTypeName(), str)) {
            return false;
        }
        if (provider.supportMultiFloor()) {
            if (str2 == null) {
                z = false;
            } else {
                z = Checks.areEqual(str2, this.adUnitId);
            }
            if (!z) {
                return false;
            }
        }
        return true;
    }

    public final void setAutoRefresh(boolean z) {
        this.autoRefresh = z;
    }

    /**
     * Minutes to ms, e.g. 5 gives 300,000; the long cast comes first so large values do not
     * overflow int.
     */
    public final void setCacheMinutes(int i) {
        this.cacheTimeout = (long) i * 60 * 1000L;
    }

    /**
     * i is the minimum gap in seconds, i2 the daily impression count.
     */
    public final void setImpressionCaps(int i, int i2) {
        this.impressionCapSeconds = i;
        this.impressionCap = i2;
    }

    /**
     * Applies the request, impression and click caps. With {@code z} set the outcome is reported;
     * {@code z2} reports a refusal by the show check as well.
     */
    private final boolean checkCaps(boolean z, boolean z2) {
        // Base fields of the cap event: provider type, platform name and ad unit id (empty string
        // when null).
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), getProvider().getTypeName());
        hashMap.put(StringDecoder.decode(""), getProvider().getPlatform().getPlatformName());
        String str = this.adUnitId;
        hashMap.put(StringDecoder.decode(""), str != null ? str : "");
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        // Without a capper every cap passes; when reporting, the event notes that the capper is
        // missing and the check passed.
        if (frequencyCapper == null) {
            if (z) {
                hashMap.put(StringDecoder.decode(""), true);
                hashMap.put(StringDecoder.decode(""), false);
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                }
            }
            return true;
        }
        hashMap.put(StringDecoder.decode(""), true);
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.impressionCap));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.impressionCapSeconds));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.clickCap));
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.clickCapSeconds));
        AdType2 provider = getProvider();
        String str2 = this.adUnitId;
        if (str2 == null) {
            str2 = "";
        }
        // One timestamp serves both gap checks so they compare against the same moment.
        long currentTimeMillis = System.currentTimeMillis();
        // The request-limit check runs only when z is set; with z false the call is skipped and
        // this branch is always entered.
        if (!z || frequencyCapper.canShowWithRequestLimit(getProvider().getPlatform().getPlatformName(), this.placement.getSessionId(), provider.getTypeName(), str2, hashMap)) {
            // The capper's show check runs only when z is false, so requests (z true) skip it and
            // hand-outs (z false) skip the request limit.
            if (z || frequencyCapper.canShow(getProvider().getPlatform().getPlatformName(), this.placement.getSessionId(), provider.getTypeName(), str2, hashMap)) {
                // Count cap: impressions for this placement, type and unit over one day; at or
                // above the cap it refuses.
                if (this.impressionCap > 0) {
                    int countMatchingEvents = frequencyCapper.countMatchingEvents(EventType.Impression, this.placement.getSessionId(), provider.getTypeName(), str2, TimeUnit.DAYS.toMillis(1));
                    if (z && AdManager3.debugLogging) {
                        Logger3.INSTANCE.warn(this.placement, StringDecoder.decode("") + str2 + StringDecoder.decode("") + countMatchingEvents + "/" + this.impressionCap);
                    }
                    hashMap.put(StringDecoder.decode(""), Integer.valueOf(countMatchingEvents));
                    if (countMatchingEvents >= this.impressionCap) {
                        if (z) {
                            hashMap.put(StringDecoder.decode(""), false);
                            hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (AdManager3.eventTracker != null) {
                                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                            }
                        }
                        return false;
                    }
                }
                if (this.impressionCapSeconds > 0) {
                    long lastEventTime = frequencyCapper.lastEventTime(EventType.Impression, this.placement.getSessionId(), provider.getTypeName(), str2);
                    long j = currentTimeMillis - lastEventTime;
                    if (z && AdManager3.debugLogging && lastEventTime > 0) {
                        Logger3.INSTANCE.warn(this.placement, StringDecoder.decode("") + str2 + StringDecoder.decode("") + " " + j + "/" + (((long) this.impressionCapSeconds) * 1000));
                    }
                    hashMap.put(StringDecoder.decode(""), Long.valueOf(j));
                    // The gap blocks only when an earlier impression exists (time at least 1) and
                    // is not in the future. For example, with a 60 s gap and the last impression
                    // 20,000 ms ago, 20,000 < 60,000 refuses.
                    if (lastEventTime >= 1 && currentTimeMillis >= lastEventTime && j < ((long) this.impressionCapSeconds) * 1000) {
                        if (z) {
                            hashMap.put(StringDecoder.decode(""), false);
                            hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (AdManager3.eventTracker != null) {
                                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                            }
                        }
                        return false;
                    }
                }
                // Same count check for clicks over one day.
                if (this.clickCap > 0) {
                    int countMatchingEvents2 = frequencyCapper.countMatchingEvents(EventType.Click, this.placement.getSessionId(), provider.getTypeName(), str2, TimeUnit.DAYS.toMillis(1));
                    if (z && AdManager3.debugLogging) {
                        Logger3.INSTANCE.warn(this.placement, StringDecoder.decode("") + str2 + StringDecoder.decode("") + countMatchingEvents2 + "/" + this.clickCap);
                    }
                    hashMap.put(StringDecoder.decode(""), Integer.valueOf(countMatchingEvents2));
                    if (countMatchingEvents2 >= this.clickCap) {
                        if (z) {
                            hashMap.put(StringDecoder.decode(""), false);
                            hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (AdManager3.eventTracker != null) {
                                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                            }
                        }
                        return false;
                    }
                }
                if (this.clickCapSeconds > 0) {
                    long lastEventTime2 = frequencyCapper.lastEventTime(EventType.Click, this.placement.getSessionId(), provider.getTypeName(), str2);
                    long j2 = currentTimeMillis - lastEventTime2;
                    if (z && AdManager3.debugLogging && lastEventTime2 > 0) {
                        Logger3.INSTANCE.warn(this.placement, StringDecoder.decode("") + str2 + StringDecoder.decode("") + " " + j2 + "/" + (((long) this.clickCapSeconds) * 1000));
                    }
                    hashMap.put(StringDecoder.decode(""), Long.valueOf(j2));
                    // Same gap rule as for impressions, applied to clicks with clickCapSeconds.
                    if (lastEventTime2 >= 1 && currentTimeMillis >= lastEventTime2 && j2 < ((long) this.clickCapSeconds) * 1000) {
                        if (z) {
                            hashMap.put(StringDecoder.decode(""), false);
                            hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (AdManager3.eventTracker != null) {
                                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                            }
                        }
                        return false;
                    }
                }
                if (z) {
                    hashMap.put(StringDecoder.decode(""), true);
                    if (AdManager3.eventTracker != null) {
                        AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                    }
                }
                return true;
            } else if (!z2) {
                return false;
            } else {
                hashMap.put(StringDecoder.decode(""), false);
                if (AdManager3.eventTracker != null) {
                    AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
                }
                return false;
            }
        } else {
            // Reached only with z set, so a request-limit refusal is always reported.
            hashMap.put(StringDecoder.decode(""), false);
            if (AdManager3.eventTracker != null) {
                AdManager3.eventTracker.sendEvent(StringDecoder.decode(""), hashMap);
            }
            return false;
        }
    }

    /**
     * i is the NoFill count, i2 the window in hours.
     */
    public final void setNoFillCaps(int i, int i2) {
        this.noFillCap = i;
        this.noFillCapHours = i2;
    }

    /**
     * Both settings must be above 0. It counts NoFill events for this placement, type and key
     * within the window and blocks at or above the cap. For example, cap 3 over 2 hours uses a
     * 7,200,000 ms window, and a third no-fill blocks requests until one expires or a fill clears
     * them.
     */
    private final boolean isNoFillCapped() {
        if (!(this.noFillCap > 0 && this.noFillCapHours > 0)) {
            return false;
        }
        FrequencyCapper frequencyCapper = AdManager3.platformListener;
        int i = this.noFillCap;
        long millis = TimeUnit.HOURS.toMillis((long) this.noFillCapHours);
        if (frequencyCapper != null) {
            EventType eventType = EventType.NoFill;
            int sessionId = this.placement.getSessionId();
            String typeName = getProvider().getTypeName();
            String key = getKey();
            if (key == null) {
                key = "";
            }
            if (frequencyCapper.countMatchingEvents(eventType, sessionId, typeName, key, millis) >= i) {
                return true;
            }
        }
        return false;
    }

    /**
     * i is the minimum gap in seconds, i2 the daily click count.
     */
    public final void setClickCaps(int i, int i2) {
        this.clickCapSeconds = i;
        this.clickCap = i2;
    }

    /**
     * Tells the session it is hidden, calls load() on every queued item and empties the queue.
     */
    public final void clearItems() {
        this.session.onHidden();
        Iterator<Item> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().load();
        }
        this.items.clear();
    }

    /**
     * Queued items get the new index too, so old and future items carry the same value.
     */
    public final void setAdType(int i) {
        Iterator<Item> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().setIndex(i);
        }
        this.adType = i;
    }

    public final void setBidReady(boolean z) {
        this.bidReady = z;
    }

    /**
     * Settles the bid with bidPrice when positive, else with the default price; onPriceReceived
     * ignores it unless bidding is still true.
     */
    private final void applyBidPrice() {
        if (this.bidPrice <= 0) {
            onPriceReceived(this.defaultPrice);
        } else {
            onPriceReceived(this.bidPrice);
        }
    }

    @Override
    public void onPriceReceived(double d) {
        if (this.bidding) {
            this.bidPrice = d;
            this.bidding = false;
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode("") + d);
            }
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    if (AbstractAdLoader.this.bidReady) {
                        Listener listener = AbstractAdLoader.this.listener;
                        if (listener != null) {
                            listener.onBidWon();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBidFailed() {
        if (this.bidding) {
            this.bidPrice = this.defaultPrice;
            this.bidding = false;
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(this.placement, getProviderKey() + StringDecoder.decode(""));
            }
            getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    if (AbstractAdLoader.this.bidReady) {
                        Listener listener = AbstractAdLoader.this.listener;
                        if (listener != null) {
                            listener.onBidLost();
                        }
                    }
                }
            });
        }
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    /**
     * Higher price sorts first, e.g. 2.0 against 1.5 gives -1. Equal prices fall back to ascending
     * priority, so priority 1 sorts before 2.
     */
    public int comparePrice(AbstractAdLoader abstractAdLoader) {
        Checks.checkNotNull(abstractAdLoader, StringDecoder.decode(""));
        double price = getPrice() - abstractAdLoader.getPrice();
        if (price > 0.0d) {
            return -1;
        }
        if (price < 0.0d) {
            return 1;
        }
        return this.priority - abstractAdLoader.priority;
    }

    /**
     * The first call creates the handler on getLooper2's looper.
     */
    private final LoadHandler getHandler() {
        return (LoadHandler) this.handlerDelegate.getValue();
    }

    /**
     * Receives the load and bidding events of a loader; calls are posted on the loader's handler.
     */
    public interface Listener {
        /**
         * Posted when a batch added items while the load still wants more.
         */
        void onAdAvailable();

        /**
         * Posted by onBidFailed while bidReady is true.
         */
        void onBidLost();

        /**
         * Posted by onPriceReceived while bidReady is true.
         */
        void onBidWon();

        /**
         * Posted when a load ends without usable items.
         */
        void onError();

        /**
         * Posted when a load ends with items or with a full queue.
         */
        void onLoaded();
    }

    /**
     * Runs the loader's two messages on its looper: 1 carries the two flags to reportResult, and 2
     * is the timeout that calls abortIfLoading.
     */
    public static final class LoadHandler extends Handler {
        private static final String KEY_FLAG = StringDecoder.decode("");
        private static final String KEY_RESULT = StringDecoder.decode("");
        public static final LoadHandlerCompanion DEFAULT = new LoadHandlerCompanion(null);
        private final AbstractAdLoader owner;

        public LoadHandler(AbstractAdLoader abstractAdLoader) {
            super(abstractAdLoader.getLooper2());
            Checks.checkNotNull(abstractAdLoader, StringDecoder.decode(""));
            this.owner = abstractAdLoader;
        }

        @Override
        public void handleMessage(Message message) {
            Checks.checkNotNull(message, StringDecoder.decode(""));
            switch (message.what) {
                case 1:
                    Bundle data = message.getData();
                    boolean z = false;
                    // A missing bundle or key reads as false for both flags.
                    boolean z2 = data != null && data.getBoolean(KEY_FLAG, false);
                    if (data != null && data.getBoolean(KEY_RESULT, false)) {
                        z = true;
                    }
                    this.owner.reportResult(z2, z);
                    return;
                case 2:
                    this.owner.abortIfLoading();
                    return;
                default:
                    return;
            }
        }

        /**
         * Packs both flags into the bundle under the keys that handleMessage reads and sends
         * message 1 at once.
         */
        public final void sendResult(boolean z, boolean z2) {
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_FLAG, z);
            bundle.putBoolean(KEY_RESULT, z2);
            message.setData(bundle);
            sendMessage(message);
        }

        /**
         * Message 2 after j ms; finishLoad and handleResult cancel it with removeMessages(2).
         */
        public final void sendDelayed(long j) {
            sendEmptyMessageDelayed(2, j);
        }

        public static final class LoadHandlerCompanion {
            private LoadHandlerCompanion() {
            }

            public LoadHandlerCompanion(ConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public static final class AdLoaderCompanion {
        private AdLoaderCompanion() {
        }

        public AdLoaderCompanion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
