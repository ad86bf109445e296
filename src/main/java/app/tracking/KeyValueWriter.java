package app.tracking;

import android.os.Parcelable;

/** Write side of a named key-value store (BaseStorage). */
public interface KeyValueWriter {
    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void put(String key, String value);

    void put(String key, boolean value);

    void put(String key, Parcelable value);

    /** Same as put(key, value); HomeModel and LoginManager call it under this name. */
    default void putParcelable(String key, Parcelable value) {
        put(key, value);
    }

    void remove(String key);
}
