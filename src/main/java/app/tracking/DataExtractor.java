/*
 * Maps a loader to the item returned by its peekItem; pollResult uses it as the map step after the
 * size filter.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;

final class DataExtractor extends Lambda implements UnaryBlock {
    public static final DataExtractor INSTANCE = new DataExtractor();

    @Override
    public Object invoke(Object o) {
        return extractData((AbstractAdLoader) o);
    }

    public final Item extractData(AbstractAdLoader cacheItem) {
        return cacheItem.peekItem();
    }

    DataExtractor() {
        super(1);
    }
}
