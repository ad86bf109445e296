/*
 * Implements KeyValueStore2 by mapping each getter/setter pair onto a fixed key in a SettingsStore
 * built from the constructor's Context. Scalar accessors use one static key each, with defaults of
 * 0, -1 for page mode, and null or "" for strings. Indexed accessors append the index to a prefix,
 * either through buildKey with a separator or by plain concatenation. Named accessors append the
 * caller's key the same way. clear() works apart from the backend: it opens SharedPreferences
 * through AdManager3.context and removes entries whose keys pass a test against the cache prefix.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class PreferenceStore implements KeyValueStore2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Prefix for the indexed cache strings. clear() also uses it to pick which stored keys to
     * delete, testing the raw keys rather than reading through the backend.
     */
    private static final String cacheKeyPrefix = StringDecoder.decode("");
    private static final String deviceNameKey = StringDecoder.decode("");
    private static final String firstLaunchKey = StringDecoder.decode("");
    private static final String installTimeKey = StringDecoder.decode("");
    private static final String launchCountKey = StringDecoder.decode("");
    private static final String lastPageKey = StringDecoder.decode("");
    /**
     * Prefix for putLongByKey and getLongByKeyName. The caller's name follows after the buildKey
     * separator.
     */
    private static final String namedLongKeyPrefix = StringDecoder.decode("");
    /**
     * Prefix for putStringByKey and getStringByName, built the same way as the named long keys.
     */
    private static final String namedStringKeyPrefix = StringDecoder.decode("");
    private static final String orientationKey = StringDecoder.decode("");
    private static final String pageAnchorKey = StringDecoder.decode("");
    private static final String pageCountKey = StringDecoder.decode("");
    private static final String pageCursorKey = StringDecoder.decode("");
    private static final String pageDepthKey = StringDecoder.decode("");
    private static final String pageFlagKey = StringDecoder.decode("");
    private static final String pageHeightKey = StringDecoder.decode("");
    /**
     * Joined to the index with no separator, unlike the slots that go through buildKey.
     */
    private static final String pageKeyPrefix = StringDecoder.decode("");
    private static final String pageLabelKey = StringDecoder.decode("");
    private static final String pageMarkKey = StringDecoder.decode("");
    private static final String pageModeKey = StringDecoder.decode("");
    private static final String pageOffsetKey = StringDecoder.decode("");
    private static final String pageSeenKey = StringDecoder.decode("");
    private static final String pageStampKey = StringDecoder.decode("");
    private static final String pageStrideKey = StringDecoder.decode("");
    private static final String pageTagKey = StringDecoder.decode("");
    private static final String pageTimeKey = StringDecoder.decode("");
    private static final String pageTitleKey = StringDecoder.decode("");
    private static final String pageUrlKey = StringDecoder.decode("");
    private static final String pageWidthKey = StringDecoder.decode("");
    private static final String regionKey = StringDecoder.decode("");
    private static final String schemaVersionKey = StringDecoder.decode("");
    private static final String sessionKey = StringDecoder.decode("");
    private static final String sessionStartKey = StringDecoder.decode("");
    private static final String tokenKey = StringDecoder.decode("");
    private static final String updateTimeKey = StringDecoder.decode("");
    private static final String userIdKey = StringDecoder.decode("");
    /**
     * Every accessor except clear() reads and writes through this store, which is created once per
     * instance.
     */
    private final SettingsStore backend;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public PreferenceStore(Context context) {
        // Rejects a null Context before it is handed to SettingsStore.
        Checks.requireNonNullArg(context, StringDecoder.decode(""));
        this.backend = new SettingsStore(context);
    }

    @Override
    public String getStringKey() {
        // A token that was never stored reads as null, so callers must handle null.
        return this.backend.getString(tokenKey, null);
    }

    @Override
    public void putStringSlotValue(String str) {
        this.backend.putString(tokenKey, str);
    }

    @Override
    public long getLongFlag() {
        // Scalar long slots default to 0 when never written, so a stored 0 cannot be told apart
        // from an unset slot.
        return this.backend.getLong(pageOffsetKey, 0L);
    }

    @Override
    public void putLong(long j) {
        this.backend.putLong(pageOffsetKey, j);
    }

    @Override
    public long getLongValue() {
        return this.backend.getLong(sessionStartKey, 0L);
    }

    @Override
    public void putLongSlotValue(long j) {
        this.backend.putLong(sessionStartKey, j);
    }

    @Override
    public int getIntValue() {
        return this.backend.getInt(orientationKey, 0);
    }

    @Override
    public void putInt(int i) {
        this.backend.putInt(orientationKey, i);
    }

    @Override
    public void putIntSlot(int i) {
        this.backend.putInt(schemaVersionKey, i);
    }

    @Override
    public String getStringValue() {
        return this.backend.getString(userIdKey, null);
    }

    @Override
    public void putStringFlagValue(String str) {
        this.backend.putString(userIdKey, str);
    }

    @Override
    public String getStringTotal() {
        return this.backend.getString(regionKey, null);
    }

    @Override
    public void putStringFlag(String str) {
        this.backend.putString(regionKey, str);
    }

    @Override
    public long getLongMarkValue() {
        return this.backend.getLong(installTimeKey, 0L);
    }

    @Override
    public void putLongFlagValue(long j) {
        this.backend.putLong(installTimeKey, j);
    }

    @Override
    public long getLongMark() {
        return this.backend.getLong(updateTimeKey, 0L);
    }

    @Override
    public void putLongFlag(long j) {
        this.backend.putLong(updateTimeKey, j);
    }

    @Override
    public long getLong() {
        return this.backend.getLong(sessionKey, 0L);
    }

    @Override
    public void putLongValueNum(long j) {
        this.backend.putLong(sessionKey, j);
    }

    @Override
    public int getIntMark() {
        // Page mode defaults to -1. It is the only scalar slot here whose unset value is not 0 or
        // null.
        return this.backend.getInt(pageModeKey, -1);
    }

    @Override
    public void putIntFlag(int i) {
        this.backend.putInt(pageModeKey, i);
    }

    @Override
    public int getInt() {
        // Reads the value that removeAt(int) writes; no other method here stores under
        // launchCountKey.
        return this.backend.getInt(launchCountKey, 0);
    }

    @Override
    public void putStringAt(int i, String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        // The key is the cache prefix, the separator and the index's decimal text. For i = 3 that
        // is prefix + separator + "3", and a negative index keeps its minus sign.
        this.backend.putString(buildKey(cacheKeyPrefix, Integer.valueOf(i)), str);
    }

    @Override
    public String getStringAtSlot(int i) {
        return this.backend.getString(buildKey(cacheKeyPrefix, Integer.valueOf(i)), null);
    }

    @Override
    public void putStringSlotAt(int i, String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(buildKey(pageTitleKey, Integer.valueOf(i)), str);
    }

    @Override
    public String getStringValueSlot(int i) {
        return this.backend.getString(buildKey(pageTitleKey, Integer.valueOf(i)), null);
    }

    @Override
    public void putStringFlagAt(int i, String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        // URL slots put the index straight after the prefix, so their keys have a different shape
        // from buildKey slots. Moving a slot from one style to the other would leave its old
        // values unreadable.
        this.backend.putString(pageUrlKey + i, str);
    }

    @Override
    public String getStringValueAt(int i) {
        return this.backend.getString(pageUrlKey + i, null);
    }

    @Override
    public void putStringSlot(int i, String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(pageLabelKey + i, str);
    }

    @Override
    public String getStringTotalSlot(int i) {
        return this.backend.getString(pageLabelKey + i, null);
    }

    @Override
    public void putIntAt(int i, int i2) {
        this.backend.putInt(buildKey(pageWidthKey, Integer.valueOf(i)), i2);
    }

    @Override
    public int getIntMarkAt(int i) {
        // Indexed int and long slots also read as 0 when never written.
        return this.backend.getInt(buildKey(pageWidthKey, Integer.valueOf(i)), 0);
    }

    @Override
    public void putLongAt(int i, long j) {
        this.backend.putLong(buildKey(pageHeightKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getLongMarkAt(int i) {
        return this.backend.getLong(buildKey(pageHeightKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongSlotAt(int i, long j) {
        this.backend.putLong(buildKey(pageDepthKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getLongAt(int i) {
        return this.backend.getLong(buildKey(pageDepthKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putIntSlotAt(int i, int i2) {
        this.backend.putInt(buildKey(pageStrideKey, Integer.valueOf(i)), i2);
    }

    @Override
    public int getIntMarkValueAt(int i) {
        return this.backend.getInt(buildKey(pageStrideKey, Integer.valueOf(i)), 0);
    }

    @Override
    public void putIntFlagAt(int i, int i2) {
        this.backend.putInt(buildKey(pageFlagKey, Integer.valueOf(i)), i2);
    }

    @Override
    public int getIntAt(int i) {
        return this.backend.getInt(buildKey(pageFlagKey, Integer.valueOf(i)), 0);
    }

    @Override
    public void putLongFlagAt(int i, long j) {
        this.backend.putLong(buildKey(pageCursorKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getCountAt(int i) {
        return this.backend.getLong(buildKey(pageCursorKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongSlot(int i, long j) {
        this.backend.putLong(buildKey(pageAnchorKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getLongSlot(int i) {
        return this.backend.getLong(buildKey(pageAnchorKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongValueSlot(int i, long j) {
        this.backend.putLong(buildKey(pageMarkKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getLongDefaultAt(int i) {
        return this.backend.getLong(buildKey(pageMarkKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongValueAt(int i, long j) {
        this.backend.putLong(buildKey(pageStampKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getTimeAt(int i) {
        return this.backend.getLong(buildKey(pageStampKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongTotalAt(int i, long j) {
        this.backend.putLong(buildKey(pageSeenKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getLongTotalAt(int i) {
        return this.backend.getLong(buildKey(pageSeenKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putLongMarkAt(int i, long j) {
        this.backend.putLong(buildKey(pageCountKey, Integer.valueOf(i)), j);
    }

    @Override
    public long getDurationAt(int i) {
        return this.backend.getLong(buildKey(pageCountKey, Integer.valueOf(i)), 0L);
    }

    @Override
    public void putStringValueSlot(int i, String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(pageKeyPrefix + i, str);
    }

    @Override
    public String getStringTotalAt(int i) {
        return this.backend.getString(pageKeyPrefix + i, null);
    }

    @Override
    public void removeAt(int i) {
        // Writes i as the launch count that getInt() reads; no entry is deleted.
        this.backend.putInt(launchCountKey, i);
    }

    /** Removes every stored entry whose key matches the cache key prefix. */
    @Override
    public void clear() {
        // Uses the context held statically by AdManager3, not the one given to the constructor.
        // When that context is null the method does nothing.
        Context context = AdManager3.context;
        SharedPreferences sp;
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            sp = context.getSharedPreferences(StringDecoder.decode(""), 0);
        } else {
            sp = null;
        }
        if (sp != null) {
            try {
                Set<String> keys = sp.getAll().keySet();
                // Matching keys are gathered first and removed through an editor afterwards, so
                // the map returned by getAll() is not modified while it is being iterated.
                HashSet hashSet = new HashSet();
                Iterator<String> keyIterator = keys.iterator();
                while (keyIterator.hasNext()) {
                    String item = keyIterator.next();
                    Checks.requireNonNullValue(item, StringDecoder.decode(""));
                    // Only keys that pass this test against cacheKeyPrefix are queued. Keys of
                    // other slots are kept unless the test also accepts them.
                    if (StringUtils.contains(item, cacheKeyPrefix, false, 2, null)) {
                        hashSet.add(item);
                    }
                }

                SharedPreferences.Editor editor = sp.edit();
                Iterator removeIterator = hashSet.iterator();

                while (removeIterator.hasNext()) {
                    String item = (String) removeIterator.next();
                    editor.remove(item);
                }

                // apply() commits all queued removals as one batch and writes to disk
                // asynchronously, so the method can return before the file is updated.
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getStringSlot() {
        return this.backend.getString(deviceNameKey, null);
    }

    @Override
    public void putStringValueNum(String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(deviceNameKey, str);
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public void putString(String key) {
    }

    @Override
    public void putLongValue(long j) {
        this.backend.putLong(pageTimeKey, j);
    }

    @Override
    public long getLongDefault() {
        return this.backend.getLong(pageTimeKey, 0L);
    }

    @Override
    public void putLongByKey(String key, long value) {
        Checks.requireNonNullArg(key, StringDecoder.decode(""));
        // The key is namedLongKeyPrefix + separator + the caller's name. The same name under the
        // string prefix is a separate entry.
        this.backend.putLong(buildKey(namedLongKeyPrefix, key), value);
    }

    @Override
    public long getLongByKeyName(String key) {
        Checks.requireNonNullArg(key, StringDecoder.decode(""));
        return this.backend.getLong(buildKey(namedLongKeyPrefix, key), 0L);
    }

    @Override
    public void putStringByKey(String key, String str) {
        Checks.requireNonNullArg(key, StringDecoder.decode(""));
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(buildKey(namedStringKeyPrefix, key), str);
    }

    @Override
    public String getStringByName(String key) {
        Checks.requireNonNullArg(key, StringDecoder.decode(""));
        // Unlike the token and user-id getters, a named string that was never stored reads as ""
        // rather than null.
        return this.backend.getString(buildKey(namedStringKeyPrefix, key), "");
    }

    @Override
    public void putStringMark(String str) {
        Checks.requireNonNullArg(str, StringDecoder.decode(""));
        this.backend.putString(lastPageKey, str);
    }

    @Override
    public String getStringDefault() {
        return this.backend.getString(lastPageKey, "");
    }

    @Override
    public void putLongTotal(long j) {
        this.backend.putLong(firstLaunchKey, j);
    }

    @Override
    public long getLongTotal() {
        return this.backend.getLong(firstLaunchKey, 0L);
    }

    /** Appends each part to the prefix, joined by a fixed separator. */
    private final String buildKey(String prefix, Object... parts) {
        // Starts from the prefix and, for each part, appends the separator and the part's text.
        // Parts (7) give prefix + sep + "7", parts (a, b) give prefix + sep + "a" + sep + "b", and
        // no parts return the prefix unchanged. A null part throws on toString().
        String key = prefix;
        for (Object part : parts) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(key);
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(part.toString());
            key = stringBuilder.toString();
        }
        return key;
    }
}
