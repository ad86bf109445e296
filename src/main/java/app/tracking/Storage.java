package app.tracking;

public interface Storage {
    boolean putBoolean(String key, boolean value);
    String getValue();
    String put(String key, String value);
    void remove(String key);
    void clear();
    boolean contains(String key);

    interface Completion {
        void onComplete();
    }

    /** The store the SDK helpers cache values in (PackageInfoHelper, NetworkUtils): the default store. */
    final class Holder {
        private Holder() {
        }

        public static BaseStorage getInstance() {
            return BaseStorage.Companion.getDefault();
        }
    }
}
