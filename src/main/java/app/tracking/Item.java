/*
 * Item is an abstract ad item that wraps one BaseAd source and turns the callbacks it receives
 * into analytics reports, SSP statistics and frequency-capping records. reportView stamps the show
 * time, updates usage, session and timestamp caches, then either reports a dismissal at once or
 * posts the show report two seconds later. onAdLoaded builds the detailed interaction event,
 * onAdClicked reports hidden and runs the close action, and load tears down observers, trackers
 * and callbacks. Per-item boolean flags keep each report to one send, and prepareShow clears only
 * the show time, close and sent flags. ReportObserver persists an ImpressionState and follows
 * AppStateMonitor until shouldReport lets it report. State snapshots let a wrapper item pull
 * request, load or tracking fields from another item.
 */
package app.tracking;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The overridden callbacks below are the entry points. onAdImpression, onAdLoaded, onAdClicked and
 * destroy drive the reports, and load acts as teardown.
 */
public abstract class Item implements AdLifecycle, AdEventListener2 {
    public static final Companion COMPANION = new Companion(null);
    public static final String TAG_PRIMARY = StringDecoder.decode("");

    public static final String TAG_SECONDARY = StringDecoder.decode("");
    /**
     * Set through setReady or copied by applyState part 1. It is only read as a value in the show
     * report.
     */
    private boolean ready;
    private long startTime;
    /**
     * Created only in setLoadInfo, so it stays null until load info arrives. Every use below
     * checks for null first.
     */
    private PageTracker2 viewability;
    private AdType2 adInfo;
    private boolean completeReported;
    /**
     * Guards the body of onAdLoaded so the interaction event, timestamps and Click record happen
     * once per item. Nothing shown resets it.
     */
    private boolean finished;
    private boolean dismissReported;
    private boolean visibleReported;
    private int displayMode;
    private BaseAd adSource;
    /**
     * Set at the end of sendShowReport and cleared by prepareShow. A second delayed show report
     * for the same show is dropped.
     */
    private boolean sent;
    private String sessionId;
    private SessionConfig adData;
    private ReportData loadInfo;
    /**
     * Set by the dismissed path of reportView and cleared by prepareShow. sendShowReport uses it
     * to choose edType 0 (closed) or 1.
     */
    private boolean closedByUser;
    private AdType adType;
    private int position;
    /**
     * A value of 0 means not yet shown in the current show. The first reportView stamps it, and
     * the show report and click-delay math measure from it.
     */
    private long shownAt;
    private int priority;
    /**
     * Non-null while this item follows AppStateMonitor. ReportObserver.update and load both test
     * it before acting, so setting it to null stops further reporting.
     */
    private ReportObserver reportObserver;
    private boolean hiddenReported;
    private AdActionCallback callback;

    private String clickUrl;
    /**
     * Guards onAdClicked, which runs its body once. Nothing shown clears it.
     */
    private boolean destroyed;
    private int slotType;

    private Map<String, ? extends Object> extras;

    private boolean firstShowReported;

    private String title;
    private long duration;
    private int index;
    private int showCount;
    private String adId;
    /**
     * Filled lazily by getPlacement from the session id. It can also be preset with setCachedKey
     * or copied by applyState part 0, which skips the lookup.
     */
    private String cachedKey;
    /**
     * Created once by attachView and stopped by load.
     */
    private ExposureTracker touchHandler;

    /**
     * Set after the first reportView. Until then load cancels the usage record instead of it being
     * finished.
     */
    private boolean startReported;
    /**
     * Set after reportView's first pass, which records the Impression event with the frequency
     * capper. Later reportView calls skip that record.
     */
    private boolean clickReported;
    private String placement;
    private int clickType;

    private Action2 listener;

    /**
     * On construction, the observer builds an ImpressionState, saves it asynchronously and
     * registers itself with AppStateMonitor. Each later state change updates and re-saves that
     * state. Once shouldReport accepts a state, it reports through EventReporter3, deletes the
     * stored record and unregisters.
     */
    public final class ReportObserver implements Observer {
        private ImpressionState state;

        /**
         * The priority argument is stored as the state's duration. The state is filled in order:
         * app-state result with the current show count, identifiers from an SSP event of type 3,
         * then the current activity name, depth and time.
         */
        public ReportObserver(int priority) {

            AppStateMonitor.State appState = AppStateMonitor.Companion.getInstance().getState();
            state = new ImpressionState();
            state.setDuration(priority);
            ImpressionState.StateUpdater.INSTANCE.applyResult(state, appState, Item.this.getShowCount());
            ImpressionState.StateUpdater.INSTANCE.applyIdentifiers(state, Item.this.createEvent(3));
            ImpressionState.StateUpdater.INSTANCE.applyEvent(state, AppStateMonitor.Companion.getInstance().getActivityName(), AppStateMonitor.Companion.getInstance().getActivityDepth(), AppStateMonitor.Companion.getInstance().getActivityTime());
            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Logger3 logger = Logger3.INSTANCE;
                String tag = AppStateMonitor.Companion.getTag();
                Checks.checkNotNullExpressionValue(tag, StringDecoder.decode(""));
                logger.debug(tag, StringDecoder.decode("") + appState.toString() + StringDecoder.decode("") + state.toString());
            }

            // The record is saved on creation, before any AppStateMonitor update has arrived.
            RecordStore.holder.get().saveAsync(state);
            AppStateMonitor.Companion.getInstance().addObserver(this);
        }

        public final ImpressionState getState() {
            return state;
        }

        @Override
        public void update(Observable observable, Object arg) {
            Checks.checkNotNullParameter(observable, StringDecoder.decode(""));
            Checks.checkNotNullParameter(arg, StringDecoder.decode(""));
            // Once teardown or an earlier report has cleared the item's observer field, late
            // notifications from the monitor are ignored.
            if (Item.this.getReportObserver() == null) {
                return;
            }

            // The notification argument is cast to AppStateMonitor.State. Any other argument type
            // throws ClassCastException here.
            AppStateMonitor.State appState = (AppStateMonitor.State) arg;
            // The stored state is refreshed and saved on every notification, even those that do
            // not lead to a report.
            ImpressionState.StateUpdater.INSTANCE.applyResult(state, appState, Item.this.getShowCount());

            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Logger3 logger = Logger3.INSTANCE;
                String tag = AppStateMonitor.Companion.getTag();
                Checks.checkNotNullExpressionValue(tag, StringDecoder.decode(""));
                logger.debug(tag, StringDecoder.decode("") + appState.toString() + StringDecoder.decode("") + state.toString());
            }
            RecordStore.holder.get().saveAsync(state);

            // The base shouldReport returns true, so in Item itself the first notification
            // reports. Subclasses can override it to wait for a later state.
            if (Item.this.shouldReport(appState)) {
                if (AppStateMonitor.Companion.isDebugEnabled()) {
                    Logger3 logger = Logger3.INSTANCE;
                    String tag = AppStateMonitor.Companion.getTag();
                    Checks.checkNotNullExpressionValue(tag, StringDecoder.decode(""));
                    logger.debug(tag, StringDecoder.decode("") + state.toString());
                }
                EventReporter3.instance.report(state, true);
                // The persisted record is deleted only after the report call, so a report that is
                // never reached leaves the record in the store.
                RecordStore.holder.get().deleteAsync(state);

                // Unregistering goes through the item's field and clears it, which also makes the
                // early return at the top of update apply to any notification still in flight.
                if (Item.this.getReportObserver() != null) {
                    AppStateMonitor.Companion.getInstance().deleteObserver(Item.this.getReportObserver());
                    Item.this.setReportObserver((ReportObserver) null);
                }

            }
        }
    }

    /**
     * The ad type defaults to RT and the placement to an empty string. A duration of 0 or less
     * means the lifetime is taken lazily from the source timeout (see isReady).
     */
    public Item(SessionConfig adData, BaseAd adSource, long duration, int index) {
        Checks.checkNotNullParameter(adData, StringDecoder.decode(""));
        Checks.checkNotNullParameter(adSource, StringDecoder.decode(""));
        this.adData = adData;
        this.adSource = adSource;
        this.adType = AdType.RT;
        this.placement = "";
        // From here on, the source delivers its events to this partly constructed item.
        this.adSource.setListener(this);
        this.duration = duration;
        this.index = index;
    }

    /**
     * Static entry used by the delayed Runnable in reportView to reach the private sendShowReport.
     */
    public static final void sendShowReportFor(Item item, long latestFirstTime, long firstTime, boolean screenOn, String sessionName, int sessionState, String bundleId) {
        item.sendShowReport(latestFirstTime, firstTime, screenOn, sessionName, sessionState, bundleId);
    }

    public final SessionConfig getAdData() {
        return this.adData;
    }

    public final BaseAd getAdSource() {
        return this.adSource;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public final void setAdType(AdType adType) {
        Checks.checkNotNullParameter(adType, StringDecoder.decode(""));
        this.adType = adType;
    }

    public final AdType getAdType() {
        return this.adType;
    }

    public final void setExtras(Map<String, ? extends Object> extras) {
        this.extras = extras;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final AdType2 getAdInfo() {
        return this.adInfo;
    }

    public final void setAdInfo(AdType2 adInfo) {
        this.adInfo = adInfo;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final PageTracker2 getViewability() {
        return this.viewability;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public final void setPlacement(String placement) {
        Checks.checkNotNullParameter(placement, StringDecoder.decode(""));
        this.placement = placement;
    }

    public final void setReportObserver(ReportObserver reportObserver) {
        this.reportObserver = reportObserver;
    }

    public final ReportObserver getReportObserver() {
        return this.reportObserver;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSourceType() {
        return this.adSource.getType();
    }

    /**
     * The returned value is the placement name resolved from the session id, not the placement
     * field set by setPlacement. While the resolver returns null, each call retries the lookup and
     * then throws NullPointerError.
     */
    public final String getPlacement() {
        if (this.cachedKey == null) {
            this.cachedKey = Concurrency.Companion.getPlacementName(this.adData.getSessionId());
        }

        String key = this.cachedKey;
        if (key == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            return key;
        }
    }

    private String adKey;

    /** The key that marks the carrier activity opened for this ad (intent extra). */
    public final synchronized String getAdKey() {
        if (this.adKey == null) {
            this.adKey = java.util.UUID.randomUUID().toString();
        }
        return this.adKey;
    }

    /** The placement config of this ad (getAdData()). */
    public final SessionConfig getParams() {
        return this.adData;
    }

    /** Starts a new show: the show time and close state of an earlier show are forgotten. */
    public final void prepareShow() {
        // Clearing shownAt lets the next reportView stamp a new show time, and clearing sent lets
        // a new show report go out.
        this.shownAt = 0L;
        this.closedByUser = false;
        this.sent = false;
    }

    public final void reset() {
        this.prepareShow();
    }

    // Accessors under the names the wrapper items (WrappedAd2, DelegatingAd, FullscreenAdWrapper,
    // BannerAdWrapper) use when they take over a loaded item.
    public final SessionConfig getConfig() {
        return this.adData;
    }

    public final BaseAd getBaseAd() {
        return this.adSource;
    }

    /** The ad source whose events this item listens to. */
    public final BaseAd getEventDispatcher() {
        return this.adSource;
    }

    public final BaseAd getLifecycleHolder() {
        return this.adSource;
    }

    /** Lifetime of the loaded ad in the cache (constructor argument). */
    public final long getTime() {
        return this.duration;
    }

    /**
     * Returns the same duration field as getTime and getExpireTime.
     */
    public final long getAdFormat() {
        return this.duration;
    }

    public final int getAdIndex() {
        return this.index;
    }

    public final Action2 getEventListener() {
        return this.listener;
    }

    public final AdActionCallback getListener() {
        return this.callback;
    }

    public final long getCreatedTime() {
        return this.startTime;
    }

    public final void setCreatedTime(long createdTime) {
        this.setStartTime(createdTime);
    }

    /**
     * Shares the duration field with getTime. Setting 0 or less makes isReady fall back to the
     * source timeout again.
     */
    public final long getExpireTime() {
        return this.duration;
    }

    public final void setExpireTime(long expireTime) {
        this.duration = expireTime;
    }

    /** What a wrapper copies from the item it takes over: the request, load and tracking state. */
    public static final class State {
        private final Item source;
        private final int part;

        private State(Item source, int part) {
            this.source = source;
            this.part = part;
        }
    }

    public final State getRequestInfo() {
        return new State(this, 0);
    }

    public final State getLoadInfo() {
        return new State(this, 1);
    }

    public final State getTrackInfo() {
        return new State(this, 2);
    }

    /**
     * Null snapshots and snapshots of this same item are ignored. Only the fields of the chosen
     * part are copied, and references such as extras and the ReportData object end up shared with
     * the source item.
     */
    public final void applyState(State state) {
        if (state == null || state.source == this) {
            return;
        }
        Item from = state.source;
        if (state.part == 0) {
            this.adId = from.adId;
            this.adInfo = from.adInfo;
            this.adType = from.adType;
            this.priority = from.priority;
            this.placement = from.placement;
            this.cachedKey = from.cachedKey;
        } else if (state.part == 1) {
            // setLoadInfo requires a non-null value, so a missing load info is skipped. When it is
            // present, the shared ReportData gets its startTime rewritten and this item gets a new
            // PageTracker2.
            if (from.loadInfo != null) {
                this.setLoadInfo(from.loadInfo);
            }
            this.ready = from.ready;
            this.title = from.title;
            this.clickUrl = from.clickUrl;
        } else {
            this.sessionId = from.sessionId;
            this.extras = from.extras;
            this.displayMode = from.displayMode;
            this.position = from.position;
            this.slotType = from.slotType;
            this.clickType = from.clickType;
        }
    }

    public final void setCachedKey(String cachedKey) {
        Checks.checkNotNullParameter(cachedKey, StringDecoder.decode(""));
        this.cachedKey = cachedKey;
    }

    /**
     * Returns the source's priority, not the priority field. That field is only copied by
     * applyState and sent in the show report.
     */
    @Override
    public int getPriority() {
        return this.adSource.getPriority();
    }

    protected final long getSourceTime() {
        return this.adSource.getTimeoutMillis();
    }

    @Override
    public boolean isLoaded() {
        // True once the time since startTime exceeds the lifetime. For example, with startTime
        // 1000, duration 0 and a source timeout of 3000, at time 5000 the elapsed time is 4000,
        // which exceeds 3000, so the result is true.
        return Clock.currentTime() - this.getStartTime() > this.isReady();
    }

    @Override
    public int getStatus() {
        // The int session id of the config serves as the status.
        return this.adData.getSessionId();
    }

    /**
     * A positive source duration wins over the item lifetime from isReady. For example, at 4000 ms
     * elapsed with a lifetime of 10000 the result is 6000, and with a lifetime of 3000 the value
     * -1000 is clamped to 0.
     */
    public final long getRemainingTime() {
        long elapsed = Clock.currentTime() - this.getStartTime();
        long limit;
        if (this.adSource.getDuration() > 0L) {
            limit = this.adSource.getDuration();
        } else {
            limit = this.isReady();
        }

        long remaining;
        if ((remaining = limit - elapsed) < 0L) {
            remaining = 0L;
        }

        return remaining;
    }

    public int getShowCount() {
        return this.showCount;
    }

    @Override
    public void destroy() {
        // Takes the not-dismissed path, which schedules the delayed show report.
        this.reportView(false);
    }

    @Override
    public void onAdImpression() {
        // The dismissed path reports the dismissal at once and schedules no show report.
        this.reportView(true);
        if (this.viewability != null) {
            this.viewability.recordPause();
        }

    }

    /**
     * Runs the common show bookkeeping and then branches on dismissed. The usage finish and
     * Impression record happen once per item, while session, timestamp and SSP work repeat on
     * every call.
     */
    public final void reportView(boolean dismissed) {
        if (viewability != null) {
            viewability.markReady();
        }

        // Kept from the first call of a show, so later calls do not move the show time until
        // prepareShow clears it.
        if (this.shownAt == 0L) {
            this.shownAt = Clock.currentTime();
        }

        UsageRecorder recorder;
        String id;
        if (!this.startReported) {
            id = this.adId;
            // The usage record is finished only when an ad id is set, but the flag is set either
            // way, so a missing id means neither finish nor a later cancel in load.
            if (id != null) {
                recorder = AdManager3.Companion.getInstance().getUsageRecorder();
                if (recorder != null) {
                    recorder.finishRecord(this.getStatus(), id, this.getPlacement());
                }
            }

            this.startReported = true;
        }

        // The session's duration is set to the show timestamp. The session is sent to the tracker
        // only when the provider config is rewardable.
        AdSession session = AdSession.Companion.findByStatus(this.adData.getSessionId());
        long latestFirstTime;
        if (session != null) {
            session.setDuration(this.shownAt);
            AdProviderInfo config = AdManager3.config;
            if (config != null) {
                if (config.isRewardable()) {
                    EventSink4 tracker = AdManager3.eventTracker;
                    if (tracker != null) {
                        tracker.send(session.getName(), session.toMap());
                    }
                }
            }
        }

        // Both timestamps are read before markFirst runs below, so the show report measures
        // against earlier shows and not this one.
        latestFirstTime = TimestampCache.Companion.get().latestFirst(this.adData.getSessionId());
        long firstTime = TimestampCache.Companion.get().getFirst(this.adData.getSessionId(), this.getPriority());
        boolean screenOn = false;
        if (AdManager3.context != null) {
            screenOn = Concurrency.isScreenOn(AdManager3.context);
        }

        if (dismissed) {
            this.closedByUser = true;
            // A dismissal counts as closed by the user, which later makes any show report for this
            // show use edType 0.
            this.reportDismiss();
        } else {
            StatBuffer buffer = StatBuffer.instance;
            // The stat buffer is flushed before the session name, id and state are captured for
            // the delayed report.
            buffer.flush();
            String sessionName = SessionTracker2.companion.getInstance().getSessionName();
            String bundleId = SessionTracker2.companion.getInstance().getSessionId();
            int sessionState = SessionTracker2.companion.getInstance().getSessionState();
            final boolean screenOnAtShow = screenOn;
            final long latestFirst = latestFirstTime;
            final long first = firstTime;
            // The show report is sent two seconds after the view is reported.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Item.sendShowReportFor(Item.this, latestFirst, first, screenOnAtShow, sessionName, sessionState, bundleId);
                }
            }, 2000L);
        }

        // Records this show's time for the session and priority, so the next show's deltas measure
        // from here.
        TimestampCache.Companion.get().markFirst(this.adData.getSessionId(), this.getPriority());
        SessionTracker2.companion.getInstance().attachConfig(this);
        if (!this.clickReported) {
            AdType2 info = this.adInfo;
            if (info != null) {
                id = this.adId;
                if (id == null) {
                    // An empty string stands in for a missing ad id in the Impression record.
                    id = "";
                }

                FrequencyCapper capper;
                if ((capper = AdManager3.platformListener) != null) {
                    capper.recordEvent(EventType.Impression, info.getPlatform().getPlatformName(), info.getTypeName(), this.adData.getSessionId(), id);
                }
            }

            this.clickReported = true;
        }

    }

    /**
     * Sends at most one show report per show. edType 0 is used when the user closed the ad,
     * otherwise 1. The source is marked shown, then the event map is built, and the map is sent
     * immediately or queued depending on the config.
     */
    private final void sendShowReport(long latestFirstTime, long firstTime, boolean screenOn, String sessionName, int sessionState, String bundleId) {
        if (this.sent) {
            return;
        }

        if (this.closedByUser) {
            this.sendEdType(0);
        } else {
            this.sendEdType(1);
        }

        this.adSource.markShown();
        HashMap events = new HashMap();

        events.put(StringDecoder.decode(""), this.adData.getSessionId());
        events.put(StringDecoder.decode(""), this.index);
        events.put(StringDecoder.decode(""), AdManager3.Companion.getInstance().getTimeout(this.adData.getSessionId()));
        events.put(StringDecoder.decode(""), this.getPriority());
        String id = this.adId;
        if (id != null) {
            events.put(StringDecoder.decode(""), id);
        }

        events.put(StringDecoder.decode(""), this.ready);
        events.put(StringDecoder.decode(""), this.displayMode);
        events.put(StringDecoder.decode(""), this.position);
        events.put(StringDecoder.decode(""), this.priority);
        events.put(StringDecoder.decode(""), this.slotType);
        events.put(StringDecoder.decode(""), this.placement);
        events.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getSessionId());
        events.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getState());
        events.put(StringDecoder.decode(""), this.getPlacement());
        events.put(StringDecoder.decode(""), this.shownAt);
        // The delta is only added when an earlier time exists. For example, a show at 10000 with
        // the latest first time at 4000 sends 6000.
        if (latestFirstTime > 0L) {
            events.put(StringDecoder.decode(""), this.shownAt - latestFirstTime);
        }

        if (firstTime > 0L) {
            events.put(StringDecoder.decode(""), this.shownAt - firstTime);
        }

        events.put(StringDecoder.decode(""), screenOn);
        String itemTitle;
        if ((itemTitle = this.getTitle()) != null) {
            events.put(StringDecoder.decode(""), itemTitle);
        }

        events.put(StringDecoder.decode(""), this.adType.getTypeName());

        Map<String, ? extends Object> extra = this.extras;

        // Extras are added after the fixed keys, so an extra with the same key replaces the fixed
        // value. The session name, state and id added after it override extras in turn.
        if (extra != null) {
            events.putAll(extra);
        }

        events.put(StringDecoder.decode(""), sessionName);
        events.put(StringDecoder.decode(""), sessionState);
        events.put(StringDecoder.decode(""), bundleId);
        // Enabled configs go through sendImmediate, and all others are queued with send.
        if (this.adData.isEnabled()) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.sendImmediate(StringDecoder.decode(""), events);
            }
        } else {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), events);
            }
        }

        this.sent = true;
    }

    /**
     * Each of these one-shot reporters sends a base and a minimal event to the same tracker. The
     * flag is set even when no tracker exists, so a report missed then is never retried.
     */
    public final void reportFirstShow() {
        if (!this.firstShowReported) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), buildBaseParams());
            }

            EventSink4 minimalTracker = AdManager3.eventTracker;
            if (minimalTracker != null) {
                minimalTracker.send(StringDecoder.decode(""), buildMinimalParams());
            }

            this.firstShowReported = true;
        }

    }

    public final void reportVisible() {
        if (!this.visibleReported) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), buildBaseParams());
            }
            EventSink4 minimalTracker = AdManager3.eventTracker;
            if (minimalTracker != null) {
                minimalTracker.send(StringDecoder.decode(""), buildMinimalParams());
            }

            this.visibleReported = true;
        }

    }

    private final void reportDismiss() {
        if (!this.dismissReported) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), buildBaseParams());
            }
            EventSink4 minimalTracker = AdManager3.eventTracker;
            if (minimalTracker != null) {
                minimalTracker.send(StringDecoder.decode(""), buildMinimalParams());
            }
            this.dismissReported = true;
        }
    }

    private final void reportComplete() {
        if (!this.completeReported) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), buildBaseParams());
            }
            EventSink4 minimalTracker = AdManager3.eventTracker;
            if (minimalTracker != null) {
                minimalTracker.send(StringDecoder.decode(""), buildMinimalParams());
            }
            this.completeReported = true;
        }

    }

    private final void reportHidden() {
        if (!this.hiddenReported) {
            EventSink4 tracker = AdManager3.eventTracker;
            if (tracker != null) {
                tracker.send(StringDecoder.decode(""), buildBaseParams());
            }
            EventSink4 minimalTracker = AdManager3.eventTracker;
            if (minimalTracker != null) {
                minimalTracker.send(StringDecoder.decode(""), buildMinimalParams());
            }
            this.hiddenReported = true;
        }
    }

    /**
     * Contains the session id plus the ad id and type name, each replaced by an empty string when
     * missing, so the keys are always present.
     */
    private final HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> params = new HashMap();
        params.put(StringDecoder.decode(""), this.adData.getSessionId());

        String idKey = StringDecoder.decode("");
        String id = this.adId;
        params.put(idKey, id == null ? "" : id);

        String typeKey = StringDecoder.decode("");
        AdType2 info = this.adInfo;
        String typeName;
        if (info != null) {
            typeName = info.getTypeName();
        } else {
            typeName = null;
        }

        params.put(typeKey, typeName == null ? "" : typeName);
        return params;
    }

    /**
     * Carries only the session id.
     */
    private final HashMap<String, Object> buildMinimalParams() {
        HashMap<String, Object> params = new HashMap();
        params.put(StringDecoder.decode(""), this.adData.getSessionId());
        return params;
    }

    @Override
    public void onAdLoaded() {
        if (this.viewability != null) {
            this.viewability.recordInteraction();
        }

        AdActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }

        if (!this.finished) {
            ArmadaEvents.instance.notifyInfo(this);
            ReportObserver observer = this.reportObserver;
            if (observer != null) {
                // The persisted impression state is marked fullscreen, stamped with the wall-clock
                // view time, and saved again.
                observer.getState().setViewTime(System.currentTimeMillis());
                observer.getState().setFullscreen(true);
                RecordStore holder = RecordStore.holder.get();
                holder.saveAsync(observer.getState());
            }

            // Sends an SSP event of type 4 with the current clickType, which is set only by
            // applyState part 2.
            this.sendClickType(this.clickType);
            // The previous last times are read before markLast stores the current one, so the
            // deltas below refer to the previous interaction.
            long latestLastTime = TimestampCache.Companion.get().latestLast(this.adData.getSessionId());
            long lastTime = TimestampCache.Companion.get().getLast(this.adData.getSessionId(), this.getPriority());
            TimestampCache.Companion.get().markLast(this.adData.getSessionId(), this.getPriority());
            HashMap<String, Object> events = new HashMap();

            events.put(StringDecoder.decode(""), this.adData.getSessionId());
            events.put(StringDecoder.decode(""), this.index);
            events.put(StringDecoder.decode(""), AdManager3.Companion.getInstance().getTimeout(this.adData.getSessionId()));
            events.put(StringDecoder.decode(""), this.getPriority());
            String id = this.adId;
            if (id != null) {
                events.put(StringDecoder.decode(""), id);
            }

            events.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getSessionId());
            events.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getState());
            events.put(StringDecoder.decode(""), this.getPlacement());
            events.put(StringDecoder.decode(""), Clock.currentTime());
            // The delay is measured only if a show time exists, and 0 is sent otherwise. With a
            // capper rule of 2 seconds the limit is 2000 ms, so a delay of 1500 ms records a
            // FastClick.
            if (this.shownAt > 0L) {
                long clickDelay = Clock.currentTime() - this.shownAt;
                events.put(StringDecoder.decode(""), clickDelay);
                FrequencyCapper capper = AdManager3.platformListener;
                if (capper != null) {
                    AdType2 info = this.adInfo;
                    if (info != null && clickDelay < capper.getRuleDuration(info.getPlatform().getPlatformName()) * 1000L) {
                        EventType eventType = EventType.FastClick;
                        String platformName = info.getPlatform().getPlatformName();
                        String typeName = info.getTypeName();
                        int sessionKey = this.adData.getSessionId();
                        String fastClickId = this.adId;
                        capper.recordEvent(eventType, platformName, typeName, sessionKey, fastClickId == null ? "" : fastClickId);
                        if (AdManager3.debugLogging) {
                            Logger3.INSTANCE.error(this.adData, StringDecoder.decode(""));
                        }
                    }
                }
            } else {
                events.put(StringDecoder.decode(""), 0);
            }

            // The clock is read again, so these deltas use a slightly later time than the
            // timestamp sent above.
            long now = Clock.currentTime();
            if (latestLastTime > 0L) {
                events.put(StringDecoder.decode(""), now - latestLastTime);
            }

            if (lastTime > 0L) {
                events.put(StringDecoder.decode(""), now - lastTime);
            }

            if (AdManager3.context != null) {
                events.put(StringDecoder.decode(""), Concurrency.isScreenOn(AdManager3.context));
            }

            events.put(StringDecoder.decode(""), this.adType.getTypeName());

            Map<String, ? extends Object> extra = this.extras;

            if (extra != null) {
                events.putAll(extra);
            }


            if (this.adData.isEnabled()) {
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    tracker.sendImmediate(StringDecoder.decode(""), events);
                }
            } else {
                EventSink4 tracker = AdManager3.eventTracker;
                if (tracker != null) {
                    tracker.send(StringDecoder.decode(""), events);
                }
            }

            LogListener logListener;
            if ((logListener = AdManager3.Companion.getLogListener()) != null) {
                logListener.log(StringDecoder.decode(""));
            }

            // After the event, the complete report goes out, a Click event is recorded with the
            // capper when ad info exists, and finished is set last.
            this.reportComplete();
            AdType2 clickedInfo = this.adInfo;
            if (clickedInfo != null) {
                String clickId = this.adId;
                if (clickId == null) {
                    clickId = "";
                }

                FrequencyCapper clickCapper;
                if ((clickCapper = AdManager3.platformListener) != null) {
                    clickCapper.recordEvent(EventType.Click, clickedInfo.getPlatform().getPlatformName(), clickedInfo.getTypeName(), this.adData.getSessionId(), clickId);
                }
            }

            this.finished = true;
        }
    }

    @Override
    public void onAdClicked() {
        // Runs once: reports hidden, notifies ArmadaEvents, marks the persisted state audible and
        // saves it, then runs the close action.
        if (!this.destroyed) {
            this.reportHidden();
            ArmadaEvents.instance.notifyStatus(this);
            ReportObserver observer = this.reportObserver;
            if (observer != null) {
                observer.getState().setAudible(true);
                RecordStore holder = RecordStore.holder.get();
                holder.saveAsync(observer.getState());
            }

            Action2 eventListener = this.listener;
            if (eventListener != null) {
                eventListener.perform();
            }

            this.destroyed = true;
        }
    }

    /**
     * Event type 3 carries the edType, and sendClickType uses type 4 for the click type.
     */
    protected final void sendEdType(int edType) {
        SspStatistic statistic = this.createEvent(3);
        statistic.setEdType(edType);
        statistic.sendSSP();
    }

    protected final void sendClickType(int clickType) {
        SspStatistic statistic = this.createEvent(4);
        statistic.setClickType(clickType);
        statistic.sendSSP();
    }

    /**
     * Builds the event from the session id, source type, resolved placement name, ad id, session
     * id and click URL. Because getPlacement can throw, every SSP send can throw when the
     * placement name cannot be resolved.
     */
    protected SspStatistic createEvent(int eventType) {
        return new SspStatistic(eventType, this.adData.getSessionId(), this.getSourceType(), this.getPlacement(), this.adId, this.sessionId, this.getClickUrl());
    }

    /**
     * A null callback is rejected here. Only load sets it back to null.
     */
    @Override
    public void setListener(AdActionCallback callback) {
        Checks.checkNotNullParameter(callback, StringDecoder.decode(""));
        this.callback = callback;
    }

    // One body for the spellings that AdShowable and AdCallback both give as defaults.
    public void setActionCallback(AdActionCallback callback) {
        setListener(callback);
    }

    public void setActionListener(AdActionCallback callback) {
        setListener(callback);
    }

    public void setCloseAction(Action2 action) {
        setEventListener(action);
    }

    public void setAction(Action2 action) {
        setEventListener(action);
    }

    @Override
    public void setEventListener(Action2 listener) {
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.listener = listener;
    }

    @Override
    public void load() {
        if (this.viewability != null) {
            this.viewability.close();
        }

        this.callback = (AdActionCallback) null;
        this.listener = (Action2) null;
        this.adSource.cancelRecord();
        if (this.reportObserver != null) {
            AppStateMonitor.Companion.getInstance().deleteObserver(this.reportObserver);
            this.reportObserver = (ReportObserver) null;
        }

        if (this.touchHandler != null) {
            this.touchHandler.stop();
        }

        if (!this.startReported) {
            String id = this.adId;
            if (id != null) {
                UsageRecorder recorder = AdManager3.Companion.getInstance().getUsageRecorder();
                if (recorder != null) {
                    recorder.cancelRecord(this.getStatus(), id, this.getPlacement());
                }
            }
        }

    }

    /**
     * Replaces a non-positive lifetime with the source timeout and keeps it. If that timeout is
     * also 0 or less, the check repeats on every call.
     */
    private final long isReady() {
        if (this.duration <= 0L) {
            this.duration = this.getSourceTime();
        }

        return this.duration;
    }

    /** Starts observing the app state for this item unless it already does. */
    public final void ensureStarted() {
        if (this.reportObserver == null) {
            startObserving();
        }
    }

    /**
     * ensureStarted is the guarded form. This method builds a new observer unconditionally and
     * assigns it to the field.
     */
    public final void startObserving() {
        this.reportObserver = new ReportObserver(this.getPriority());
        AppStateMonitor.Companion.getInstance().addObserver(this.reportObserver);
    }

    /**
     * Refreshes and saves the current state without reporting or unregistering, so the observer
     * keeps following the app state.
     */
    protected final void finishObserving() {
        ReportObserver observer = this.reportObserver;
        if (observer != null) {
            ImpressionState.StateUpdater.INSTANCE.applyResult(observer.getState(), AppStateMonitor.Companion.getInstance().getState(), this.getShowCount());
            RecordStore holder = RecordStore.holder.get();
            holder.saveAsync(observer.getState());
            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Logger3 logger = Logger3.INSTANCE;
                String tag = AppStateMonitor.Companion.getTag();
                Checks.checkNotNullExpressionValue(tag, StringDecoder.decode(""));
                logger.debug(tag, StringDecoder.decode("") + this.getShowCount() + StringDecoder.decode("") + observer.getState().toString());
            }
        }

    }

    /**
     * Hook that decides when ReportObserver reports. The base accepts any state.
     */
    protected boolean shouldReport(AppStateMonitor.State state) {
        Checks.checkNotNullParameter(state, StringDecoder.decode(""));
        return true;
    }

    /**
     * Only the first view is tracked, and later calls return without change while a tracker
     * exists.
     */
    public final void attachView(View view) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        if (this.touchHandler == null) {
            ExposureTracker tracker = ExposureTracker.factory.create(this);
            tracker.start(view);
            this.touchHandler = tracker;
        }

    }

    /**
     * The same ReportData object is stored and changed in place. startTime becomes
     * (elapsedRealtime - elapsed) + endTime, so with elapsed 5000, a current time of 8000 and
     * endTime 1200, startTime becomes 4200. A new PageTracker2 then replaces any earlier one.
     */
    public void setLoadInfo(ReportData loadInfo) {
        Checks.checkNotNullParameter(loadInfo, StringDecoder.decode(""));
        this.loadInfo = loadInfo;
        ReportData info = this.loadInfo;
        if (info == null) {
            Checks.throwNpe();
        }

        long sinceElapsed = SystemClock.elapsedRealtime() - info.elapsed;
        info.startTime = sinceElapsed + info.endTime;
        this.viewability = new PageTracker2(this.adData.getSessionId(), this.loadInfo);
    }

    /**
     * Does nothing beyond rejecting a null list.
     */
    public void onItemsUpdated(List<? extends Category> items, boolean updated) {
        Checks.checkNotNullParameter(items, StringDecoder.decode(""));
    }

    /**
     * Holds no members. The public constructor takes a marker argument and simply delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructor) {
            this();
        }
    }
}
