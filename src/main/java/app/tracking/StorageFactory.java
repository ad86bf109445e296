/*
 * Gives each store name one shared BaseStorage, created lazily the first time the name is asked
 * for and then reused. The factory keeps the instances in a static map, so they live as long as
 * the class. Each instance is an MmkvStorage wrapping the MMKV store opened for that name, and
 * every read and write it offers is handed straight to that MMKV object.
 */
package app.tracking;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one BaseStorage per store name, each backed by an MMKV instance of that id.
 * An empty name is the default MMKV store. BaseStorage.Companion.initialize must have run.
 */
public final class StorageFactory {
    public static final StorageFactory.Companion Companion = new StorageFactory.Companion();
    /**
     * Keyed by the normalized name; read and written only inside synchronized (STORES), which
     * keeps the HashMap consistent across threads.
     */
    private static final Map<String, BaseStorage> STORES = new HashMap<>();

    private StorageFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseStorage getInstance(String name) {
            // A null name becomes the empty key, so getInstance(null) and getInstance("") return
            // the same object.
            String key = name == null ? "" : name;
            // Lookup, creation and insert happen under one lock, so two threads asking for a new
            // name at once still get a single instance.
            synchronized (STORES) {
                BaseStorage storage = STORES.get(key);
                if (storage == null) {
                    MMKV kv = TextUtils.isEmpty(key) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(key);
                    storage = new MmkvStorage(kv);
                    STORES.put(key, storage);
                }
                return storage;
            }
        }
    }

    /**
     * Adapter over one MMKV store; putX and the put overloads encode the same way, so a value
     * stored with put(key, String) reads back through getString or get.
     */
    static final class MmkvStorage extends BaseStorage {
        private final MMKV kv;

        MmkvStorage(MMKV kv) {
            this.kv = kv;
        }

        @Override
        protected String getName() {
            return kv.mmapID();
        }

        @Override
        public void putBoolean(String key, boolean value) {
            kv.encode(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            kv.encode(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            kv.encode(key, value);
        }

        @Override
        public void putString(String key, String value) {
            kv.encode(key, value);
        }

        @Override
        public void put(String key, String value) {
            kv.encode(key, value);
        }

        @Override
        public void put(String key, boolean value) {
            kv.encode(key, value);
        }

        @Override
        public void put(String key, Parcelable value) {
            kv.encode(key, value);
        }

        @Override
        public void remove(String key) {
            kv.removeValueForKey(key);
        }

        /**
         * Each decode returns defaultValue when the key holds no value.
         */
        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return kv.decodeBool(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return kv.decodeInt(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return kv.decodeLong(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return kv.decodeString(key, defaultValue);
        }

        @Override
        public String get(String key, String defaultValue) {
            return kv.decodeString(key, defaultValue);
        }

        @Override
        public <T extends Parcelable> T getParcelable(String key, Class<T> type) {
            return kv.decodeParcelable(key, type);
        }

        @Override
        public boolean contains(String key) {
            return kv.containsKey(key);
        }
    }
}
