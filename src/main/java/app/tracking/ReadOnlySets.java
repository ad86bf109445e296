/*
 * Shrinks a set to the smallest read-only form for its size. An empty set becomes the shared
 * EmptySet returned by SetUtils.emptySet; a one-element set becomes a singleton; a larger set is
 * returned as the same object.
 */
package app.tracking;

import java.util.Set;

class ReadOnlySets extends SingletonSets
{

    public static final <T> Set<T> emptySet() {
        return (Set) EmptySet.INSTANCE;
    }

    public static final <T> Set<T> optimizeReadOnlySet(Set<? extends T> set) {
        Checks.checkParameterIsNotNull(set, "$this$optimizeReadOnlySet");

        int size = set.size();

        if (size != 0) {
            return size != 1 ? (Set<T>) set : SingletonSets.singletonSet(set.iterator().next());
        }
        return SetUtils.emptySet();
    }
}
