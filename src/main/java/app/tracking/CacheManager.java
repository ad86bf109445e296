package app.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    private static CacheManager instance;

    /** 根据条目状态生成上报地址，已知状态附加状态后缀 */
    private String keyFor(int entryState) {
        String rawKeyPrefix = StringDecoder.decode("");
        String cacheId = UrlBuilder.buildUrl(rawKeyPrefix);

        if (entryState == 0) {
            return cacheId;
        }

        boolean isFailed = entryState == CacheEntry2.EntryState.FAILED.code();
        boolean isTimed = entryState == CacheEntry2.EntryState.TIMED.code();
        boolean isRequested = entryState == CacheEntry2.EntryState.REQUESTED.code();
        if (isFailed || isTimed || isRequested) {
            String suffix = StringDecoder.decode("");
            return cacheId + suffix + entryState;
        }
        return cacheId;
    }

    private void storeEntry(CacheEntry2 entry, int errorCode) {
        entry.attempts = errorCode;
        UrlSender.sendUrl(keyFor(entry.state), entry.serialize());
    }

    public static void createInstance() {
        if(instance == null) {
            instance = new CacheManager();
        }
    }

    private Map<String, CacheEntry2> entries = new ConcurrentHashMap<>();
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();
    private Map<String, List<String>> listCache = new ConcurrentHashMap<>();

    public static CacheManager getInstance() { return instance; }

    /**
     * 移除过期（超过三小时）的缓存内容
     */
    private void evictExpired() {
        List<String> pendingRemoves = new ArrayList<>();
        for (String existingKey : entries.keySet()) {
            Long lastActiveTime = timestamps.get(existingKey);
            long lastActive = lastActiveTime == null ? 0 : lastActiveTime.longValue();
            boolean isExpired = Math.abs(System.currentTimeMillis() - lastActive) > 10800000L;
            if (isExpired) {
                pendingRemoves.add(existingKey);
            }
        }
        for (String staleKey : pendingRemoves) {
            entries.remove(staleKey);
            timestamps.remove(staleKey);
        }
    }

    public void markFailed(String cacheKey, int retryCount) {
        try {
            CacheEntry2 entry = entries.get(cacheKey);
            if (entry == null) return;
            entry.layout = null;
            entry.key = cacheKey;
            entry.url = null;
            entry.index = null;
            entry.template = null;
            entry.items = null;
            entry.message = null;
            entry.state = CacheEntry2.EntryState.FAILED.code();
            storeEntry(entry, retryCount);
        } catch(Exception e) {
            Logger2.logError(e);
        }
    }

    public void updateEntry(String cacheKey, int retryCount, int errorCode, String message) {
        try {
            CacheEntry2 entry = entries.get(cacheKey);
            if (entry == null) return;
            entry.layout = null;
            entry.url = null;
            entry.extra = null;
            entry.index = null;
            entry.template = null;
            entry.message = message;
            entry.key = cacheKey + StringDecoder.decode("") + retryCount;
            entry.state = CacheEntry2.EntryState.FAILED.code();
            storeEntry(entry, errorCode);
        } catch(Exception e) {
            Logger2.logError(e);
        }
    }

    /** 先清理过期条目，再记录新条目及其时间 */
    public void put(String cacheKey, String layout) {
        try {
            evictExpired();

            CacheEntry2 entry = CacheEntry2.create(layout, cacheKey);
            entries.put(cacheKey, entry);
            timestamps.put(cacheKey, System.currentTimeMillis());
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void putFromRequest(String cacheKey, String layout, AdSettings2 adSettings) {
        try {
            CacheEntry2 entry = CacheEntry2.create(layout, cacheKey);
            entry.extra = null;
            entry.index = null;
            entry.layout = adSettings.placement.layout;
            entry.items = null;
            entry.url = adSettings.url;
            entry.message = null;
            entry.key = cacheKey + StringDecoder.decode("") + adSettings.index;
            entry.template = adSettings.placement.config.id;
            entry.state = CacheEntry2.EntryState.REQUESTED.code();
            storeEntry(entry, -1);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /** 添加列表数据 */
    public void setItems(String cacheKey, List<String> items) {
        try {
            CacheEntry2 entry = entries.get(cacheKey);
            if (entry == null) {
                return;
            }
            entry.items = items;
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void updateFromRequest(AdSettings2 adSettings, int position, int errorCode) {
        try {
            CacheEntry2 entry = entries.get(adSettings.title);
            if (entry == null) {
                return;
            }
            entry.extra = null;
            entry.layout = adSettings.placement.layout;
            entry.template = null;
            entry.items = null;
            entry.url = adSettings.url;
            entry.message = adSettings.enabled ? adSettings.description : null;
            entry.key = adSettings.title + StringDecoder.decode("") + adSettings.index;
            entry.index = String.valueOf(position);
            entry.state = CacheEntry2.EntryState.FAILED.code();
            storeEntry(entry, errorCode);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void updateWithMessage(AdSettings2 adSettings, int errorCode, int position, String index) {
        try {
            CacheEntry2 entry = entries.get(adSettings.title);
            if (entry == null) {
                return;
            }
            entry.extra = null;
            entry.index = index;
            entry.layout = adSettings.placement.layout;
            entry.template = null;
            entry.items = null;
            entry.url = adSettings.url;

            if (adSettings.enabled) {
                entry.message = adSettings.description;
            } else {
                entry.message = null;
            }
            entry.key = adSettings.title + StringDecoder.decode("") + adSettings.index;
            entry.state = CacheEntry2.EntryState.FAILED.code();
            entry.position = position;
            storeEntry(entry, errorCode);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void updateWithTime(AdSettings2 adSettings, int retries, long timestamp) {
        try {
            CacheEntry2 entry = this.entries.get(adSettings.title);
            if (entry == null) {
                return;
            }
            entry.extra = null;
            entry.index = null;
            entry.template = null;
            entry.layout = adSettings.placement.layout;
            entry.items = null;
            entry.retries = retries;
            entry.url = adSettings.url;
            entry.timestamp = timestamp;
            if (adSettings.enabled) {
                entry.message = adSettings.description;
            } else {
                entry.message = null;
            }
            entry.key = adSettings.title + StringDecoder.decode("") + adSettings.index;
            entry.state = CacheEntry2.EntryState.TIMED.code();
            storeEntry(entry, -1);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void markError(AdSettings2 adSettings, String errorMessage) {
        try {
            CacheEntry2 entry = entries.get(adSettings.title);
            if (entry == null) {
                return;
            }
            entry.index = null;
            entry.layout = adSettings.placement.layout;
            entry.template = null;
            entry.items = null;
            entry.url = adSettings.url;
            if (adSettings.enabled) {
                entry.message = adSettings.description;
            } else {
                entry.message = null;
            }
            entry.errorMessage = errorMessage;
            entry.key = adSettings.title + StringDecoder.decode("") + adSettings.index;
            entry.state = CacheEntry2.EntryState.FAILED.code();
            storeEntry(entry, AdError2.ERROR_LANDINGPAGE_ERROR.getErrorCode());
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public void putList(AdSettings2 adSettings, List<String> list) {
        try {
            listCache.put(adSettings.title + StringDecoder.decode("") + adSettings.index, list);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public List<String> getList(AdSettings2 adSettings) {
        try {
            return listCache.get(adSettings.title + StringDecoder.decode("") + adSettings.index);
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return new ArrayList<>();
    }

    public void setExtra(String cacheKey, String extra) {
        try {
            CacheEntry2 entry = entries.get(cacheKey);
            if (entry == null) {
                return;
            }
            entry.extra = extra;
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /** Keeps the raw response of a request that failed (NetworkAdLoader) with its entry. */
    public void setCci(String cacheKey, String response) {
        setExtra(cacheKey, response);
    }

    public void removeEntry(String cacheKey) {
        try {
            entries.remove(cacheKey);
            Set<String> keys = entries.keySet();
            for (String key: keys) {
                if (key.contains(cacheKey)) {
                    listCache.remove(cacheKey);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
