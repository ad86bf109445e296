package app.tracking;

import org.json.JSONObject;

public interface EventSink3 {

    void record(String key, JSONObject json);

    EventSink3 withPayload(SampleListener sampleListener);

    EventSink3 withIdentity(IdentityProvider identityProvider);
}
