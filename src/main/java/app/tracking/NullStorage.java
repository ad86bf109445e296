package app.tracking;

/** The key-value store in place until the push layer is set up (Config2): keeps nothing, answers the defaults. */
public class NullStorage implements KeyValueStore {
    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public void putString(String key, String value) {
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public void putInt(String key, int value) {
    }
}
