package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Caches push status reports, delaying their upload by a random interval. The reports are
 * persisted in preferences so that they can be restored by load().
 */
public class PushTokenCache {
    private static final String ENTRY_TAG = StringDecoder.decode("");
    private static final String ENTRY_SUFFIX = StringDecoder.decode("");
    private static final String LOG_TAG = PushTokenCache.class.getSimpleName();

    // Entries scheduled further ahead than this are treated as expired (millis)
    private static final long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private SharedPreferences prefs;

    private JsonCodec gson;

    private ExecutorService ioExecutor;

    // Flags
    private volatile boolean loaded = false;
    private volatile boolean flushing = false;

    /**
     * Cached entries awaiting upload.
     */
    private CopyOnWriteArraySet<CacheEntry> entries = new CopyOnWriteArraySet<>();

    private PushTokenCache() {
        if (ProcessUtils.isMainProcess(AppContext.getContext())) {
            this.prefs = AppContext.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        } else {
            String processName = ProcessUtils.getCurrentProcessName(AppContext.getContext());
            if (processName.contains(StringDecoder.decode(""))) {
                String[] split = processName.split(StringDecoder.decode(""));
                String suffix = split[1];
                this.prefs = AppContext.getContext().getSharedPreferences(suffix + StringDecoder.decode("") + StringDecoder.decode(""), Context.MODE_PRIVATE);
            }
        }
        this.gson = new JsonCodec();
        this.ioExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(StringDecoder.decode("")));
    }

    public static PushTokenCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Loads cache entries from preferences.
     */
    public void load() {
        if (prefs == null) {
            return;
        }

        LogDispatcher.info(LOG_TAG, StringDecoder.decode(""));

        final Map<String, ?> entryMap = prefs.getAll();
        for (Map.Entry<String, ?> entry : entryMap.entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }

            CacheEntry cacheEntry;
            try {
                cacheEntry = gson.fromJson((String) entry.getValue(), CacheEntry.class);
            } catch (Exception e) {
                continue;
            }

            // Ignore entries that are null or not valid
            if (cacheEntry == null || !cacheEntry.isValid()) {
                continue;
            }

            entries.add(cacheEntry);
        }

        loaded = true;

        LogDispatcher.info(LOG_TAG, StringDecoder.decode("") + entries.size());
    }

    /**
     * Add a push status report to cache.
     *
     * @param report The report.
     */
    public void add(final PushStatusReport report) {
        if (prefs == null) {
            // Cache unavailable; send out the report directly.
            TaskDispatcher.getInstance().enqueue(new PushStatusUploadTask(report));
            return;
        }

        final long deltaMillis = randomDelayMillis();
        if (deltaMillis <= 0) {
            // Don't cache if random interval is none
            TaskDispatcher.getInstance().enqueue(new PushStatusUploadTask(report));
            return;
        }

        LogDispatcher.info(LOG_TAG, StringDecoder.decode("") + deltaMillis / 1000);

        final long expiry = System.currentTimeMillis() + deltaMillis;

        // Cache entry
        final CacheEntry entry = new CacheEntry(expiry, report);
        entries.add(entry);

        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putString(report.buildKey(), gson.toJson(entry)).commit();
            }
        });
    }

    /**
     * Flush expired cache entries and upload their reports.
     */
    public void flushExpired() {
        if (prefs == null || !loaded) {
            return;
        }

        if (flushing) {
            // Ignore the request while a previous flush is still on-going.
            return;
        }

        flushing = true;

        // Process matches found here
        final ArrayList<CacheEntry> flushList = new ArrayList<>();
        final ArrayList<String> keyList = new ArrayList<>();

        // Gather expired entries into flushList; and build key list for these entries as well
        for (CacheEntry entry : entries) {
            if (isExpired(entry)) {
                flushList.add(entry);
                keyList.add(entry.getReport().buildKey());
            }
        }

        if (flushList.size() == 0) {
            // Nothing to flush
            flushing = false;
            return;
        }

        if (!NetworkUtils.isConnected()) {
            // Abort
            flushing = false;
            return;
        }

        LogDispatcher.info(LOG_TAG, StringDecoder.decode("") + flushList.size());

        // Remove entries
        entries.removeAll(flushList);

        // Re-submit status reports for upload tasks
        for (CacheEntry entry : flushList) {
            TaskDispatcher.getInstance().enqueue(new PushStatusUploadTask(entry.getReport()));
        }

        // Remove key/value from preferences
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keyList) {
                    editor.remove(key);
                }
                editor.commit();

                flushing = false;
            }
        });
    }

    /**
     * Random delay in millis, at most the configured max. delay.
     *
     * @return Delay in millis.
     */
    private static long randomDelayMillis() {
        return Math.round(Math.random() * readMaxDelayMillis());
    }

    /**
     * Reads max. delay value (in minutes) from configuration and returns it in millis.
     *
     * @return Max. delay in millis.
     */
    private static long readMaxDelayMillis() {
        try {
            long delayMinutes = Long.parseLong(Config2.getService().resolveValue(StringDecoder.decode(""), String.valueOf(20)));
            return TimeUnit.MINUTES.toMillis(delayMinutes);
        } catch (Exception e) {
            return TimeUnit.MINUTES.toMillis(20);
        }
    }

    /**
     * Checks if a cache entry has expired.
     *
     * @param entry The entry.
     * @return True if expired; otherwise false.
     */
    private boolean isExpired(@NonNull CacheEntry entry) {
        long now = System.currentTimeMillis();
        return entry.getExpiry() < now || entry.getExpiry() - now > EXPIRY_MILLIS;
    }

    /**
     * One cached report and the time (millis) at which it is due for upload. Stored as JSON in
     * the preferences under the report's key.
     */
    static class CacheEntry {
        private long expiry;
        private PushStatusReport report;

        CacheEntry(long expiry, PushStatusReport report) {
            this.expiry = expiry;
            this.report = report;
        }

        long getExpiry() {
            return expiry;
        }

        PushStatusReport getReport() {
            return report;
        }

        /** A restored entry is usable only with a due time and a complete report. */
        boolean isValid() {
            return expiry > 0 && report != null && report.isReady();
        }
    }

    /**
     * A holder that is used to delay creation of PushTokenCache instance until getInstance()
     * is called, while guaranteeing thread safety.
     */
    static class Holder {
        private static PushTokenCache INSTANCE = new PushTokenCache();
    }
}
