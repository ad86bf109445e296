/*
 * Callback for a SamplingConfig event and a token's before and after values.
 */
package app.tracking;

public interface TrackListener {
    void onEvent(SamplingConfig config);
    void onStatus(String token, int before, int after);
}
