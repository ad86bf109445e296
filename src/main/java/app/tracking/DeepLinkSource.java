/*
 * Implemented by DeepLinkFetcher, whose fetch starts an asynchronous deferred-link lookup.
 */
package app.tracking;

/**
 * 深度链接数据源
 */
public interface DeepLinkSource {
    void fetch();
}
