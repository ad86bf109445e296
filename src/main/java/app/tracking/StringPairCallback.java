package app.tracking;

/**
 * Observer of AdManager3's named events (event name and its data).
 */
public interface StringPairCallback {
    void onEvent(String event, String data);
}
