/*
 * Stores and reads typed game values through one process-wide Store, which looks up the default
 * BaseStorage on each call rather than holding it. Boolean, Integer and Long map onto the
 * storage's own typed calls, Float goes through a string, and a null default reads a String;
 * set(key, null) removes the key.
 */
package app.tracking;

/**
 * Game-state values (round, house, bonus flags) kept in the default BaseStorage store.
 * getStore().get(key, default) reads the type of the default; set(key, value) writes by the
 * value's type.
 */
public final class CPStorage {
    public static final CPStorage INSTANCE = new CPStorage();
    private final Store store = new Store();

    private CPStorage() {
    }

    public final Store getStore() {
        return store;
    }

    public static final class Store {
        Store() {
        }

        /**
         * Looked up again on every get and set; the Store keeps no reference of its own.
         */
        private BaseStorage storage() {
            return BaseStorage.Companion.getDefault();
        }

        @SuppressWarnings("unchecked")
        public final <T> T get(String key, T defaultValue) {
            BaseStorage storage = storage();
            Object value;
            if (defaultValue instanceof Boolean) {
                value = storage.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = storage.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = storage.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                // Floats are kept as their decimal text, so set(k, 1.5f) writes "1.5" and get(k,
                // 0f) parses it back; a stored value that is not float text makes Float.valueOf
                // throw NumberFormatException.
                value = Float.valueOf(storage.getString(key, String.valueOf(defaultValue)));
            } else if (defaultValue instanceof String || defaultValue == null) {
                value = storage.getString(key, (String) defaultValue);
            } else {
                throw new IllegalArgumentException("unsupported type: " + defaultValue.getClass().getName());
            }
            // Unchecked: the result has the runtime type chosen by the default, so a caller that
            // asks for a different T than its default's type fails with ClassCastException where
            // it uses the value.
            return (T) value;
        }

        public final void set(String key, Object value) {
            BaseStorage storage = storage();
            if (value == null) {
                storage.remove(key);
            } else if (value instanceof Boolean) {
                storage.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                storage.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                storage.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                storage.putString(key, String.valueOf(value));
            } else if (value instanceof String) {
                storage.putString(key, (String) value);
            } else {
                throw new IllegalArgumentException("unsupported type: " + value.getClass().getName());
            }
        }
    }
}
