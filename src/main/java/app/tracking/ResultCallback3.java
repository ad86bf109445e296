/*
 * Callback handed a key, a string value and a TrackListener per result.
 */
package app.tracking;

public interface ResultCallback3 {

    void onResult(String key, String value, TrackListener trackListener);
}
