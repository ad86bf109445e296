package app.tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigParser {

    public RetryState parseRemoteConfig(String json) throws JSONException {
        JSONObject assets = new JSONObject(json);
        int number = assets.optInt(StringDecoder.decode(""));
        if (number != 0xc8) {
            return null;
        } else {
            JSONObject payload = assets.optJSONObject(StringDecoder.decode(""));
            if (payload == null) {
                return null;
            } else {
                RetryState options = new RetryState();
                long timestamp = assets.optLong(StringDecoder.decode(""), 14400000L);
                options.timestamp = timestamp;
                int retries = assets.optInt(StringDecoder.decode(""), 0x3);
                options.retries = retries;
                JSONObject details = payload.optJSONObject(StringDecoder.decode(""));
                if (details != null) {
                    int count = details.optInt(StringDecoder.decode(""), 0x93a80);
                    options.count = count;
                }

                boolean success = assets.optBoolean(StringDecoder.decode(""), true);
                options.success = success;
                return options;
            }
        }
    }
}
