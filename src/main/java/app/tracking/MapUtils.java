package app.tracking;

import java.util.Collections;
import java.util.Map;
import kotlin.Pair;

class MapUtils extends MapBase
{

    public static final <K, V> Map<K, V> singletonMapOf(Pair<? extends K, ? extends V> pair2) {

        Checks.checkParameterIsNotNull(pair2, "pair");
        Map<K, V> singletonMap = Collections.singletonMap(pair2.getFirst(), pair2.getSecond());

        Checks.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
        return singletonMap;
    }
}
