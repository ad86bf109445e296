/*
 * Builds maps from Kotlin Pair arrays and copies existing maps. Each builder sizes its map through
 * mapCapacity so the given entries fit without rehashing, then fills it in argument order with
 * putAll, where a later pair with a duplicate key overwrites the earlier value. The toMap variants
 * and their aliases pick a read-only result by entry count. hashMapOf and toHashMap always return
 * a mutable HashMap, even when it is empty.
 */
package app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map builders and copies (mapOf, hashMapOf, toMap). Read-only results follow the usual rules:
 * no entries gives the empty map, one entry a singleton map, more a LinkedHashMap keeping the order.
 */
class CollectionHelper {

    /**
     * Largest power of two an int holds; from this size on, the capacity is capped at
     * Integer.MAX_VALUE.
     */
    private static final int MAX_POWER_OF_TWO = 1 << 30;

    /**
     * Turns an entry count into an initial capacity that stays under the 0.75 load factor: 2 gives
     * 3, and 10 gives 10 / 0.75 + 1 = 14.33, truncated to 14.
     */
    static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < MAX_POWER_OF_TWO) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    private static <K, V> void putAll(Map<? super K, ? super V> destination, Pair<? extends K, ? extends V>[] pairs) {
        for (Pair<? extends K, ? extends V> pair : pairs) {
            destination.put(pair.getFirst(), pair.getSecond());
        }
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        if (pairs.length == 0) {
            return Collections.emptyMap();
        }
        // With at least one pair the result is a mutable LinkedHashMap, even for a single pair;
        // only the empty case is read-only.
        Map<K, V> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        putAll(map, pairs);
        return map;
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOfPairs(Pair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> hashMapOf(Pair<? extends K, ? extends V>... pairs) {
        HashMap<K, V> map = new HashMap<>(mapCapacity(pairs.length));
        putAll(map, pairs);
        return map;
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> toHashMap(Pair<? extends K, ? extends V>... pairs) {
        return hashMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> toMap(Pair<? extends K, ? extends V>... pairs) {
        switch (pairs.length) {
            case 0:
                return Collections.emptyMap();
            case 1:
                // Reads the single pair directly and skips the capacity and fill steps.
                return Collections.singletonMap(pairs[0].getFirst(), pairs[0].getSecond());
            default:
                Map<K, V> map = new LinkedHashMap<>(mapCapacity(pairs.length));
                putAll(map, pairs);
                return map;
        }
    }

    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        switch (map.size()) {
            case 0:
                return Collections.emptyMap();
            case 1:
                Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            default:
                // The copy keeps the source's iteration order, and later changes to the source do
                // not reach it.
                return new LinkedHashMap<>(map);
        }
    }

    public static <K, V> Map<K, V> asMap(Map<? extends K, ? extends V> map) {
        return toMap(map);
    }

    public static <K, V> Map<K, V> copy(Map<? extends K, ? extends V> map) {
        return toMap(map);
    }

    public static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return toMap(map);
    }

    public static <K, V> Map<K, V> encode(Map<? extends K, ? extends V> map) {
        return toMap(map);
    }

    public static <K, V> Map<K, V> toStringMap(Map<? extends K, ? extends V> map) {
        return toMap(map);
    }
}
