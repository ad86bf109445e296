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
}
