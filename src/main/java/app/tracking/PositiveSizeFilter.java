/*
 * Predicate that is true for a loader whose getItemCount is above zero; pollResult uses it to skip
 * empty loaders before peeking.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;

final class PositiveSizeFilter extends Lambda implements UnaryBlock {
    public static final PositiveSizeFilter INSTANCE = new PositiveSizeFilter();

    @Override
    public Object invoke(Object o) {
        return hasPositiveSize((AbstractAdLoader) o);
    }

    public final boolean hasPositiveSize(AbstractAdLoader cacheItem) {
        return cacheItem.getItemCount() > 0;
    }

    PositiveSizeFilter() {
        super(1);
    }
}
