/*
 * A singleton offering two decoded label strings and a helper that builds a one-entry map. The
 * strings are static and set in the static initializer, and instance and INSTANCE refer to the
 * same object.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class LabelMap
{

    public static final LabelMap instance;

    private static String primary;
    private static String secondary;

    static {
        primary = StringDecoder.decode("");
        secondary = StringDecoder.decode("");
        instance = new LabelMap();
        primary = StringDecoder.decode("");
        secondary = StringDecoder.decode("");
    }

    public static final LabelMap INSTANCE = instance;

    private LabelMap() {
    }

    public final String getPrimary() {
        return primary;
    }

    public final String getSecondary() {
        return secondary;
    }

    /**
     * Both the key and the value go through the null checks first. Each call returns a new mutable
     * HashMap, so callers may add entries to it.
     */
    public final Map<String, Object> singleMap(String str, Object obj) {

        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(obj, StringDecoder.decode(""));
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(str, obj);
        return hashMap;
    }
}
