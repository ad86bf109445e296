package app.tracking;

import android.os.Parcelable;

/** Read side of a named key-value store (BaseStorage). */
public interface KeyValueReader {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    /** The value, or "" when none is stored. */
    default String getString(String key) {
        return getString(key, "");
    }

    String get(String key, String defaultValue);

    <T extends Parcelable> T getParcelable(String key, Class<T> type);

    boolean contains(String key);
}
