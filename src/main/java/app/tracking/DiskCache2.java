/*
 * Maps URLs to local file paths, with lookup, store and removal.
 */
package app.tracking;

public interface DiskCache2 {
    String getCachedPath(String url);

    void putCachedPath(String url, String path);

    void removeCachedPath(String url);
}
