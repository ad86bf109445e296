package app.tracking;

/**
 * The name the own-network (CMS) code calls CacheManager by: it hands out CacheManager's one
 * instance, which keeps each ad's cache entry and reports it.
 */
public final class ResultCache {

    private ResultCache() {
    }

    public static synchronized CacheManager getInstance() {
        CacheManager.createInstance();
        return CacheManager.getInstance();
    }
}
