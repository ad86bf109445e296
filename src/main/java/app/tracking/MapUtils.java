package app.tracking;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;

public class MapUtils extends MapBase
{

    public static final <K, V> Map<K, V> singletonMapOf(Pair<? extends K, ? extends V> pair2) {

        Checks.checkParameterIsNotNull(pair2, "pair");
        Map<K, V> singletonMap = Collections.singletonMap(pair2.getFirst(), pair2.getSecond());

        Checks.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
        return singletonMap;
    }

    @SafeVarargs
    public static final <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return fromPairs(pairs);
    }

    /** Builds a map keeping the order of the pairs; a later pair replaces an earlier one with the same key. */
    @SafeVarargs
    public static final <K, V> Map<K, V> fromPairs(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** A read-only copy of the map to hand on as event parameters. */
    public static <K, V> Map<K, V> toParams(Map<? extends K, ? extends V> map) {
        return CollectionHelper.toMap(map);
    }
}
