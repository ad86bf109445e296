/*
 * Receives keyed JSON events; record just calls onEvent, and the with-methods return a sink given
 * a SampleListener or IdentityProvider.
 */
package app.tracking;

import org.json.JSONObject;

public interface EventSink3 {

    default void record(String key, JSONObject json) {
        onEvent(key, json);
    }

    void onEvent(String key, JSONObject json);

    EventSink3 withPayload(SampleListener sampleListener);

    EventSink3 withIdentity(IdentityProvider identityProvider);
}
