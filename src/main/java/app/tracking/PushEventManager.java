/*
 * Keeps the set of push events that may be shown, decides which of them to show now and records
 * the shows. Received events enter through handleEvents and stored ones through initialize. Both
 * paths go through handleEvent, which drops expired events and lets the remote service veto them.
 * It queues events without a show trigger in a pending list. It keeps the newest version of each
 * triggered event in eventsByKey, with show records for both the event id and its target key in
 * statesByKey. getEventsToShow picks triggered events that pass the frequency, time-window and
 * target checks, plus pending events never shown before, at most one per target key; recordShow
 * and markEventDone persist the outcome through CounterStore. A read-write lock guards the two
 * maps, and initialize must succeed before getEventsToShow returns anything.
 */
package app.tracking;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.nip.opa.response.ComparableDimension;
import com.nip.opa.response.Dimension;
import com.nip.opa.response.PushEvent;
import com.nip.opa.response.ShowTarget;
import com.nip.opa.response.ShowTrigger;
import com.nip.opa.response.TriggerCartesian;
import com.nip.opa.response.TriggerSimple;
import com.nip.opa.response.TriggerValidity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 推送事件管理类
 */

class PushEventManager {

    /**
     * The singleton is built the first time getInstance touches this holder class, relying on the
     * JVM's class-initialization guarantee for thread safety.
     */
    static class InstanceHolder {
        private static PushEventManager INSTANCE = new PushEventManager();
    }

    private static final String TAG = "";
    /**
     * One day in milliseconds; isInActiveWindow shifts a daily window forward by this amount.
     */
    private static final long MILLSECONDS_OF_DAY = 86400000L;
    /**
     * Guards eventsByKey and statesByKey: initialize, handleEvents, recordShow and the cleanup in
     * getEventsToShow take the write lock, and the scan in getEventsToShow takes the read lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    ///待显示的push事件
    private List<PushEvent> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Set only by a successful initialize; until then getEventsToShow returns an empty list.
     */
    private volatile boolean initialized = false;
    /**
     * Maps an event id to the highest-version event that has a show trigger; only handleEvent adds
     * entries.
     */
    private HashMap<String, PushEvent> eventsByKey = new HashMap<>();
    /**
     * Keyed by event ids and also by target keys, so events sharing a target share that record's
     * count and last-show time.
     */
    private HashMap<String, PushRecord> statesByKey = new HashMap<>();

    private PushEventManager() {
    }

    static PushEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    boolean initialize() {
        lock.writeLock().lock();
        // loadPendingEvents must run first: it creates the zero-count records that updateStates
        // then overwrites with the stored count, last-show time and sender tag.
        try {
            // add pending events
            loadPendingEvents();
            // initial states
            updateStates();
            // Reached only if both steps finish; an exception leaves initialized false, though
            // entries already added stay in the maps.
            initialized = true;
        } catch (RuntimeException e) {
            // Failures are reported only through the false return; the exception itself is
            // dropped.
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            lock.writeLock().unlock();
        }

        return true;
    }

    /**
     * 从本地存储加载状态
     */
    private void updateStates() {
        CounterStore store = CounterStore.getInstance();
        // Only keys already present are refreshed; the last-show time is read from keyCategory and
        // the sender tag from keyUserId, the same keys recordShow and handleEvents write.
        for (Map.Entry<String, PushRecord> entry : statesByKey.entrySet()) {
            PushRecord state = entry.getValue();
            state.setCount(store.getInt(state.getKey(), CounterStore.keyAction));
            state.setTimestamp(store.getLong(state.getKey(), CounterStore.keyCategory));
            state.setTag(CounterStore.getInstance().getString(state.getKey(), CounterStore.keyUserId));
        }
    }

    /**
     * 加载等待处理的事件（本地存储）
     */
    private void loadPendingEvents() {
        List<PushEvent> events = EventStore2.getInstance().loadEvents();
        for (PushEvent event : events) {
            // Events with a null or empty id are skipped; the rest are replayed with hasId false,
            // so their expiry is reported through PushFacade rather than EventReporter.
            if (event != null && !TextUtils.isEmpty(event.getId())) {
                ///event,不带id
                handleEvent(event, false);
            }
        }
    }

    /**
     * 是否在限制之下
     */
    private boolean isWithinLimit(PushEvent event) {
        String id = event.getId();
        ShowTrigger trigger = event.getShowTrigger();

        ///限制显示次数，默认为1次
        int limit;
        // No trigger means a limit of 1, and a configured limit of 0 is also treated as 1.
        limit = (trigger != null) ? trigger.getShowLimit() : 1;
        if (limit == 0) {
            limit = 1;
        }
        // Uses the persisted show count, not the in-memory record; e.g. a limit of 3 with a stored
        // count of 2 gives true, and with a stored count of 3 gives false.
        int count = CounterStore.getInstance().getInt(id, CounterStore.keyAction);
        return count < limit;
    }

    /**
     * Applies one event to the in-memory maps. It returns true only when a triggered event was
     * added, or replaced one with a lower version, which tells the caller to persist it. hasId is
     * true for received events and false for events reloaded from EventStore2; it changes only how
     * expiry is reported and whether a pass is reported.
     */
    private boolean handleEvent(PushEvent event, boolean hasId) {
        PushTask push = new PushTask(event);

        ///事件过期，直接删除,更新缓存
        if (isExpired(event)) {
            // Received events report expiry through EventReporter. Reloaded ones go through
            // PushFacade, and only if they still had shows left, so exhausted events are dropped
            // without a report.
            if (hasId) {
                EventReporter.report(Item2.BLOCK, Item2.Content.BLOCK_EXPIRE, push);
            } else {
                if (isWithinLimit(event)) {
                    PushFacade.sendEvent(BlockAction.BLOCK, BlockAction.Reason.ED_BLOCK_EXPIRE, push);
                }
            }
            // Removes the stored event, the persisted counters for both the id and the target key,
            // and the in-memory entries.
            EventStore2.getInstance().deleteEvent(event.getId());
            CounterStore.getInstance().removeAll(event.getId());
            CounterStore.getInstance().removeAll(event.getTargetKey());
            removeEvent(event);
            return false;
        }

        // the remote service may reject the event
        PushListener service = PushManager3.getInstance().getRemoteService();
        // Without a remote service the event is accepted. A RemoteException is printed and the
        // event is accepted as well. A false answer drops it without any cleanup.
        if (service != null) {
            try {
                if (!service.dispatchEvent(event, hasId)) {
                    LogDispatcher.verbose(TAG, StringDecoder.decode(""));
                    return false;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        ///是否有id
        if (hasId) {
            // A pass is reported only for received events that survived the expiry and remote
            // checks.
            EventReporter.report(Item2.PASS, null, push);
        }
        // Events without a show trigger are never kept in eventsByKey or persisted here. A new id,
        // or a higher version of a known id, goes to pendingEvents, and the method returns false.
        if (event.getShowTrigger() == null) {
            if (eventsByKey.containsKey(event.getId())) {
                PushEvent existing = eventsByKey.get(event.getId());
                if (event.getVersion() > existing.getVersion()) {
                    addPending(event);
                }
            } else {
                addPending(event);
            }
            return false;
        }
        // Records start at count 0. For reloaded events, updateStates later overwrites them from
        // CounterStore. A record created here for a received event is not read from CounterStore.
        if (!statesByKey.containsKey(event.getId())) {
            statesByKey.put(event.getId(), new PushRecord(event.getId(), 0));
        }
        if (!statesByKey.containsKey(event.getTargetKey())) {
            statesByKey.put(event.getTargetKey(), new PushRecord(event.getTargetKey(), 0));
        }
        // Equal or lower versions of a known id change nothing; e.g. with version 2 stored, an
        // incoming 3 replaces it and returns true, while an incoming 2 returns false.
        if (eventsByKey.containsKey(event.getId())) {
            PushEvent existing = eventsByKey.get(event.getId());
            if (event.getVersion() > existing.getVersion()) {
                eventsByKey.put(event.getId(), event);
                return true;
            }
        } else {
            eventsByKey.put(event.getId(), event);
            return true;
        }

        return false;
    }

    /**
     * Queues an untriggered event; if a triggered event with the same id is known, it is deleted
     * from the store and the maps so the pending version takes its place.
     */
    private void addPending(PushEvent event) {
        pendingEvents.add(event);
        if (eventsByKey.containsKey(event.getId())) {
            EventStore2.getInstance().deleteEvent(event.getId());
            removeEvent(event);
        }
    }

    /**
     * Touches memory only: the event and the records for both its id and its target key are
     * dropped, and persisted data is left as is.
     */
    private void removeEvent(PushEvent event) {
        eventsByKey.remove(event.getId());
        statesByKey.remove(event.getId());
        statesByKey.remove(event.getTargetKey());
    }

    /**
     * Returns true when no validity range ends after now. An event with no trigger never expires,
     * and a trigger without validity always does. Otherwise the Cartesian end, or the end of any
     * simple range, lying later than now keeps the event; e.g. two simple ranges, one ended and
     * one ending tomorrow, give false.
     */
    @VisibleForTesting
    boolean isExpired(PushEvent cluster) {
        ShowTrigger trigger = cluster.getShowTrigger();
        if (trigger == null) {
            return false;
        }
        TriggerValidity validity = trigger.getValidity();
        if (validity == null) {
            return true;
        }

        TriggerSimple[] simples = validity.getSimples();
        TriggerCartesian cartesian = validity.getCartesian();

        long now = System.currentTimeMillis();
        if (cartesian != null) {
            // startStr is built from the end date and end time, so it is the last moment of the
            // repeating window.
            String startStr = cartesian.getEndDate() + " " + cartesian.getEndTime();
            Date startDate = DateParser.parseDate(startStr);
            long startTs = startDate.getTime();
            if (now < startTs) {
                LogDispatcher.info(TAG, StringDecoder.decode("") + now + StringDecoder.decode("") + startTs);
                LogDispatcher.info(TAG, StringDecoder.decode(""));
                return false;
            }
        }

        // A single simple range that has not ended is enough to keep the event.
        if (simples != null) {
            for (TriggerSimple simple : simples) {
                Date startDate = DateParser.parseDate(simple.getEnd());
                long startTs = startDate.getTime();
                if (now < startTs) {
                    LogDispatcher.info(TAG, StringDecoder.decode("") + now + StringDecoder.decode("") + startTs);
                    LogDispatcher.info(TAG, StringDecoder.decode(""));
                    return false;
                }
            }
        }
        LogDispatcher.info(TAG, StringDecoder.decode(""));
        return true;
    }

    /**
     * 处理接收到的推送事件
     */
    public void handleEvents(final PushEvent[] events) {
        // The whole batch runs under one write lock; each event that handleEvent accepts is saved
        // to EventStore2 on its own.
        lock.writeLock().lock();
        try {
            for (final PushEvent event : events) {
                if (handleEvent(event, true)) {
                    EventStore2.getInstance().saveEvents(new PushEvent[]{event});
                }

                // check sender id tag
                PushRecord state = statesByKey.get(event.getId());
                // No record means the event has no trigger or was dropped, so there is no tag to
                // check.
                if (state == null) {
                    continue;
                }
                final String senderId = Config2.getService().getSenderId();
                String tag = state.getTag();
                // When the record's tag differs from the current sender id (two empty values count
                // as equal), the in-memory tag changes at once and the store write is queued, so
                // canShow's sender check passes right away.
                if (!isEqualOrBothEmpty(tag, senderId)) {
                    // reset record
                    LogDispatcher.info(TAG, StringDecoder.decode("") + tag + StringDecoder.decode("") + senderId);
                    state.setTag(senderId);
                    final String key = event.getId();
                    // key and senderId are finals captured per event, so the queued write uses
                    // this iteration's values after the loop moves on.
                    CounterStore.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            CounterStore.getInstance().putValue(key, CounterStore.keyUserId, senderId);
                        }
                    });
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Records that an event was shown.
     *
     * @param eventKey key of the event
     * @param targetKey key of the event's target
     */
    void recordShow(final String eventKey, final String targetKey,
                    final ShowCallback callback) {
        // Counts are updated in memory under the write lock and copied into finals for the
        // background write, so the persisted values are this call's increments.
        lock.writeLock().lock();
        try {
            LogDispatcher.info(TAG, StringDecoder.decode("") + eventKey);
            final CounterStore store = CounterStore.getInstance();
            final int eventCount;
            final int targetCount;
            final long now = System.currentTimeMillis();
            PushRecord eventState = statesByKey.get(eventKey);
            if (eventState != null) {
                eventState.increment();
                eventState.setTimestamp(now);
            }
            // A missing event record is not created; in that case the event's persisted count
            // becomes 1.
            eventCount = (eventState != null) ? eventState.getCount() : 1;
            PushRecord targetState = statesByKey.get(targetKey);
            if (targetState != null) {
                targetState.increment();
                targetState.setTimestamp(now);
            } else {
                // A missing target record is created at count 1, so later canShow calls for events
                // on this target see the show.
                PushRecord newState = new PushRecord(targetKey, 1);
                newState.setTimestamp(now);
                statesByKey.put(targetKey, newState);
            }
            targetCount = (targetState != null) ? targetState.getCount() : 1;

            // Both keys get the count, the show time and a true flag, and both writes are
            // attempted even if the first fails. Any failure throws, so RunnableTask reports false
            // and the callback receives only stop.
            new RunnableTask(new Runnable() {
                @Override
                public void run() {
                    boolean hasException = false;
                    if (!store.putValues(eventKey, new String[]{
                            CounterStore.keyAction, CounterStore.keyCategory, CounterStore.keyTimestamp
                    }, new Object[]{eventCount, now, true})) {
                        hasException = true;
                    }
                    if (!store.putValues(targetKey, new String[]{
                            CounterStore.keyAction, CounterStore.keyCategory, CounterStore.keyTimestamp
                    }, new Object[]{targetCount, now, true})) {
                        hasException = true;
                    }
                    if (hasException) {
                        throw new RuntimeException();
                    }
                }
            }, callback).executeOnExecutor(CounterStore.executor);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 标记事件已完成
     */
    void markEventDone(final String targetKey) {
        // The lock is held only while queuing. The write of a true flag and of the time taken when
        // the task runs happens later on CounterStore.executor, and the in-memory records stay
        // unchanged.
        lock.writeLock().lock();
        try {
            LogDispatcher.info(TAG, StringDecoder.decode("") + targetKey);
            CounterStore.executor.execute(new Runnable() {
                @Override
                public void run() {
                    CounterStore store = CounterStore.getInstance();
                    store.putValues(targetKey, new String[]{
                            CounterStore.keyExtra, CounterStore.keyValue
                    }, new Object[]{true, System.currentTimeMillis()});
                }
            });
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 是否匹配ShowTarget条件
     *
     * @param target 显示条件
     * @return 是否继续显示
     */
    @VisibleForTesting
    boolean matchesTarget(ShowTarget target) {
        // A null target places no conditions. Each dimension that is set must match its current
        // value, and the first mismatch returns false; unset dimensions are skipped.
        if (target == null) {
            return true;
        }
        Context context = PushRuntime.getInstance().getContext();
        // Without an application context nothing can be checked, so the event is rejected.
        if (context == null) {
            return false;
        }

        // project id
        Dimension dimension = target.getProjectId();
        if (dimension != null) {
            if (!DimensionMatcher.matchesDimension(dimension, Config2.getService().getProjectId())) {
                return false;
            }
        }
        // access key
        ComparableDimension comparable = target.getAccessKey();
        if (comparable != null) {
            if (!DimensionMatcher.matchesComparable(comparable, Config2.getService().getAccessKey())) {
                return false;
            }
        }
        //application id
        dimension = target.getApplicationId();
        if (dimension != null) {
            // The application id dimension is compared with the package name.
            String applicationId = context.getPackageName();
            if (!DimensionMatcher.matchesDimension(dimension, applicationId)) {
                return false;
            }
        }

        dimension = target.getServerUrl();
        if (dimension != null) {
            if (!DimensionMatcher.matchesDimension(dimension, Config2.getService().getServerUrl())) {
                return false;
            }
        }

        // model
        dimension = target.getModel();
        if (dimension != null) {
            String os = Build.MODEL;
            if (!DimensionMatcher.matchesDimension(dimension, os)) {
                return false;
            }
        }

        // language
        dimension = target.getLanguage();
        if (dimension != null) {
            // Only the language part of the default locale is compared, not the country.
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (!DimensionMatcher.matchesDimension(dimension, language)) {
                return false;
            }
        }

        // manufacturer
        dimension = target.getManufacturer();
        if (dimension != null) {
            String deviceName = Build.MANUFACTURER;
            if (!DimensionMatcher.matchesDimension(dimension, deviceName)) {
                return false;
            }
        }
        // channel name
        dimension = target.getChannelName();
        if (dimension != null) {
            String channelName = Config2.getService().getChannelName();
            if (!DimensionMatcher.matchesDimension(dimension, channelName)) {
                return false;
            }
        }
        // region code
        dimension = target.getRegionCode();
        if (dimension != null) {
            String regionCode = Config2.getService().getRegionCode();
            if (!DimensionMatcher.matchesDimension(dimension, regionCode)) {
                return false;
            }
        }
        // sdk version
        comparable = target.getSdkVersion();
        if (comparable != null) {
            // The SDK level is compared as a decimal string through the comparable matcher.
            String os = String.valueOf(Build.VERSION.SDK_INT);
            if (!DimensionMatcher.matchesComparable(comparable, os)) {
                return false;
            }
        }
        // Server version dimensions read pieces 1 to 3 of the server URL as produced by split. A
        // value that split rejects falls back to an array whose pieces 1 to 3 are null, and any
        // version dimension that is set is then matched against null.
        if (target.getServerConfigVersion() != null || target.getServerMajorVersion() != null
                || target.getServerMinorVersion() != null) {
            String[] versions = split(Config2.getService().getServerUrl());
            if (versions == null) {
                versions = new String[]{StringDecoder.decode(""), null, null, null};
            }
            if (target.getServerConfigVersion() != null) {
                dimension = target.getServerConfigVersion();
                if (dimension != null) {
                    String configVersionString = versions[1];
                    if (!DimensionMatcher.matchesDimension(dimension, configVersionString)) {
                        return false;
                    }
                }
            }
            if (target.getServerMajorVersion() != null) {
                dimension = target.getServerMajorVersion();
                if (dimension != null) {
                    String majorVersionString = versions[2];
                    if (!DimensionMatcher.matchesDimension(dimension, majorVersionString)) {
                        return false;
                    }
                }
            }
            if (target.getServerMinorVersion() != null) {
                comparable = target.getServerMinorVersion();
                if (comparable != null) {
                    String minorVersionString = versions[3];
                    if (!DimensionMatcher.matchesComparable(comparable, minorVersionString)) {
                        return false;
                    }
                }
            }
        }
        if (target.getChannelConfigVersion() != null
                || target.getChannelMajorVersion() != null || target.getChannelMinorVersion() != null) {
            // Channel version dimensions use the same split and fallback, applied to the channel
            // name.
            String[] versions = split(Config2.getService().getChannelName());
            if (versions == null) {
                versions = new String[]{StringDecoder.decode(""), null, null, null};
            }
            if (target.getChannelConfigVersion() != null) {
                dimension = target.getChannelConfigVersion();
                if (dimension != null) {
                    String configVersionString = versions[1];
                    if (!DimensionMatcher.matchesDimension(dimension, configVersionString)) {
                        return false;
                    }
                }
            }
            if (target.getChannelMajorVersion() != null) {
                dimension = target.getChannelMajorVersion();
                if (dimension != null) {
                    String majorVersionString = versions[2];
                    if (!DimensionMatcher.matchesDimension(dimension, majorVersionString)) {
                        return false;
                    }
                }
            }
            if (target.getChannelMinorVersion() != null) {
                comparable = target.getChannelMinorVersion();
                if (comparable != null) {
                    String minorVersionString = versions[3];
                    if (!DimensionMatcher.matchesComparable(comparable, minorVersionString)) {
                        return false;
                    }
                }
            }
        }
        //enabled
        dimension = target.getPushEnabled();
        if (dimension != null) {
            // The push-enabled flag is turned into one of two decoded strings before matching.
            String enabled = StringDecoder.decode(Config2.getService().isPushEnabled() ? "" : "");
            if (!DimensionMatcher.matchesDimension(dimension, enabled)) {
                return false;
            }
        }
        // locale
        comparable = target.getLocale();
        if (comparable != null) {
            String locale = Config2.getService().getLocale();
            // Locale and server config use the inverse comparable match, unlike the access key,
            // SDK and minor version checks above.
            if (!DimensionMatcher.matchesComparableInverse(comparable, locale)) {
                return false;
            }
        }

        // server config
        comparable = target.getServerConfig();
        if (comparable != null) {
            String serverUrl = ServerConfig.getServerUrl();
            if (!DimensionMatcher.matchesComparableInverse(comparable, serverUrl)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Splits on single spaces and accepts only exactly four pieces with pieces 1 to 3 each three
     * characters long; e.g. x 001 002 003 passes, while x 001 02 003 or a three-piece value
     * returns null.
     */
    private String[] split(String version) {
        final String seperator = " ";
        String[] pieces = version.split(seperator);
        if (pieces.length == 4 && pieces[1].length() == 3 && pieces[2].length() == 3
                && pieces[3].length() == 3) {
            return pieces;
        }
        return null;
    }

    /**
     * Scans under the read lock, then cleans up under the write lock, and returns an empty list
     * before initialization. Each target key gets at most one event per call. Triggered events
     * that pass canShow and matchesTarget are picked first, then pending events never shown
     * before. The pending list is emptied whenever it was non-empty, whether or not its events
     * were returned.
     */
    @Nullable
    List<PushEvent> getEventsToShow() {
        List<PushEvent> results = new ArrayList<>();
        ArrayList<String> expiredKeys = new ArrayList<>();
        ArrayList<String> expiredTargetKeys = new ArrayList<>();
        ArrayList<String> dirtyKeys = new ArrayList<>();
        ArrayList<String> dirtyTargetKeys = new ArrayList<>();
        boolean dirty = false;
        lock.readLock().lock();
        try {
            if (!initialized) {
                return results;
            }

            // statesByKey also holds target keys; a key with no event in eventsByKey gives a null
            // lookup, which canShow rejects.
            for (Map.Entry<String, PushRecord> entry : statesByKey.entrySet()) {
                String key = entry.getKey();
                LogDispatcher.debug(TAG, StringDecoder.decode("") + key);
                PushEvent cluster = eventsByKey.get(key);
                if (canShow(cluster) && matchesTarget(cluster.getShowTarget())) {
                    // Which event wins a shared target depends on HashMap iteration order. Later
                    // ones are reported as blocked and scheduled for removal together with the
                    // shared target record.
                    if (!dirtyTargetKeys.contains(cluster.getTargetKey())) {
                        results.add(cluster);
                        dirtyKeys.add(key);
                        dirtyTargetKeys.add(cluster.getTargetKey());
                    } else {
                        PushFacade.sendEvent(BlockAction.BLOCK, BlockAction.Reason.ED_BLOCK_CONTENT, new PushTask(cluster));
                        expiredKeys.add(key);
                        expiredTargetKeys.add(cluster.getTargetKey());
                        dirty = true;
                    }
                }
            }
            if (!pendingEvents.isEmpty()) {
                CounterStore store = CounterStore.getInstance();
                for (PushEvent event : pendingEvents) {
                    // Only pending events with a persisted count of 0 or less, whose id and target
                    // were not already chosen, are considered; those failing matchesTarget are
                    // reported as blocked.
                    int eventCount = store.getInt(event.getId(), CounterStore.keyAction);
                    if (eventCount <= 0
                            && !dirtyKeys.contains(event.getId())
                            && !dirtyTargetKeys.contains(event.getTargetKey())) {
                        if (matchesTarget(event.getShowTarget())) {
                            results.add(event);
                            dirtyKeys.add(event.getId());
                            dirtyTargetKeys.add(event.getTargetKey());
                        } else {
                            PushFacade.sendEvent(BlockAction.BLOCK, BlockAction.Reason.ED_BLOCK_TARGET, new PushTask(event));
                        }
                    }
                }
                // A non-empty pending list forces the cleanup step, which empties it after this
                // call.
                dirty = true;
            }
        } finally {
            lock.readLock().unlock();
        }

        // remove pending and expired events
        if (dirty) {
            // The read lock was released first because a ReentrantReadWriteLock cannot upgrade a
            // held read lock to the write lock.
            lock.writeLock().lock();
            try {
                pendingEvents.clear();
                for (String key : expiredKeys) {
                    EventStore2.getInstance().deleteEvent(key);
                    eventsByKey.remove(key);
                    statesByKey.remove(key);
                }
                for (String key : expiredTargetKeys) {
                    statesByKey.remove(key);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }

        return results;
    }

    /**
     * True when both values are null or empty, or when the two strings are equal; e.g. null and an
     * empty string match, while an empty string and a non-empty id do not.
     */
    @VisibleForTesting
    boolean isEqualOrBothEmpty(String sender, String tag) {
        return TextUtils.isEmpty(sender) && TextUtils.isEmpty(tag)
                || TextUtils.equals(sender, tag);
    }

    /**
     * A triggered event may be shown only if all of these hold: it has its own record, its tag
     * equals the current sender id, an active window is open now, and its show count is below the
     * limit. If an interval is set, enough time must also have passed since the last show of the
     * event or of its target.
     */
    private boolean canShow(@Nullable PushEvent cluster) {
        if (cluster == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        CounterStore.getInstance();

        PushRecord eventState = statesByKey.get(cluster.getId());
        PushRecord targetState = statesByKey.get(cluster.getTargetKey());

        if (eventState == null) {
            return false;
        }

        // A missing target record counts as never shown, and it is not stored.
        if (targetState == null) {
            targetState = new PushRecord(cluster.getTargetKey(), 0);
        }

        // sender id
        String sender = Config2.getService().getSenderId();
        String tag = eventState.getTag();
        if (!isEqualOrBothEmpty(sender, tag)) {
            LogDispatcher.info(TAG, StringDecoder.decode("") + sender + StringDecoder.decode("") + tag);
            return false;
        }

        // check activation time
        if (!isInActiveWindow(cluster.getShowTrigger().getValidity())) {
            return false;
        }

        // frequency
        int eventCount = eventState.getCount();
        int targetCount = targetState.getCount();
        // The larger of the event and target counts is used, so a show of another event on the
        // same target also counts toward this event's limit.
        int showCount = Math.max(eventCount, targetCount);
        int limit = cluster.getShowTrigger().getShowLimit();
        if (limit == 0) {
            // default 1 time limit
            limit = 1;
        }
        long lastShowEvent = eventState.getTimestamp();
        long lastShowTarget = targetState.getTimestamp();
        long lastShowTime = Math.max(lastShowEvent, lastShowTarget);
        long frequency = cluster.getShowTrigger().getInterval();
        LogDispatcher.debug(TAG, StringDecoder.decode("") + showCount + StringDecoder.decode("") + limit +
                StringDecoder.decode("") + frequency + StringDecoder.decode("") + now + StringDecoder.decode("") + lastShowTime);
        // The interval is in seconds. E.g. with limit 2, counts 1 and 0, interval 60 and a last
        // show 30 s ago: 30000 ms is not above 60000, so the result is false; a last show 90 s ago
        // gives true. A count of -1 also passes the limit check.
        if (showCount == -1 || showCount < limit) {
            if (frequency > 0) {
                // Math.abs makes a last-show time in the future count the same as one in the past.
                if (Math.abs(now - lastShowTime) > frequency * 1000L) {
                    LogDispatcher.info(TAG, StringDecoder.decode(""));
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * True when now falls strictly inside the Cartesian daily window on some day, or inside any
     * simple range. The daily window runs from the start time to the end time on the start date.
     * It is moved forward a day at a time while its end stays at or before the end date's end
     * time; e.g. start day D, end day D+2 and 09:00 to 10:00 give windows on D, D+1 and D+2.
     */
    @VisibleForTesting
    boolean isInActiveWindow(TriggerValidity validity) {
        TriggerCartesian cartesian = validity.getCartesian();
        TriggerSimple[] simples = validity.getSimples();

        long now = System.currentTimeMillis();
        if (cartesian != null) {
            String startDate = cartesian.getStartDate();
            String startStr = startDate + " " + cartesian.getStartTime();
            String endStr = startDate + " " + cartesian.getEndTime();
            String lastStr = cartesian.getEndDate() + " " + cartesian.getEndTime();

            long begin = DateParser.parseDate(startStr).getTime();
            long end = DateParser.parseDate(endStr).getTime();
            long last = DateParser.parseDate(lastStr).getTime();

            // the same daily window, repeated up to the last day
            while (end <= last) {
                // Both bounds are exclusive, so a time exactly on a window edge is outside it.
                if (now > begin && now < end) {
                    return true;
                }
                begin += MILLSECONDS_OF_DAY;
                end += MILLSECONDS_OF_DAY;
            }
        }

        if (simples != null) {
            for (TriggerSimple simple : simples) {
                Date startDate = DateParser.parseDate(simple.getStart());
                Date endDate = DateParser.parseDate(simple.getEnd());

                LogDispatcher.debug(TAG, StringDecoder.decode("") + startDate.getTime() / 1000 +
                        StringDecoder.decode("") + now / 1000 + StringDecoder.decode("")
                        + endDate.getTime() / 1000);
                if (now > startDate.getTime() && now < endDate.getTime()) {
                    return true;
                }

            }
        }

        return false;
    }

    void onEventAdded(String senderId, String msgId) {
    }

    void onEventDismissed(String tag) {
    }

    void onEventCleared(String sender) {
    }

    /**
     * Asynchronous task execution
     */
    static class RunnableTask extends AsyncTask<Void, Void, Boolean> {
        private ShowCallback callback;
        private Runnable runnable;

        public RunnableTask(Runnable runnable, ShowCallback callback) {
            this.runnable = runnable;
            this.callback = callback;
        }

        /**
         * execute task on background
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // Any Exception from the runnable becomes a false result instead of reaching the
            // executor.
            try {
                runnable.run();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * deliver result executing task
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the main thread: success calls start and then stop, failure
            // calls only stop, and a RemoteException from the callback is ignored.
            if (callback != null) {
                try {
                    if (Boolean.TRUE.equals(aBoolean)) {
                        callback.start();
                    }
                    callback.stop();
                } catch (RemoteException e) {
                }
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task reports only stop, like a failed one.
            if (callback != null) {
                try {
                    callback.stop();
                } catch (RemoteException e) {
                }
            }
        }
    }
}
