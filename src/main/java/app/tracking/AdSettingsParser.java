package app.tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettingsParser {

    public AdMeta parseAdSettings(String json) throws JSONException {
        AdMeta meta = new AdMeta();
        JSONObject obj = new JSONObject(json);
        String key = StringDecoder.decode("");
        int minInterval = obj.optInt(key, -0x1);
        meta.minInterval = minInterval;
        key = StringDecoder.decode("");
        int maxInterval = obj.optInt(key, -0x1);
        meta.maxInterval = maxInterval;
        key = StringDecoder.decode("");
        int refreshInterval = obj.optInt(key, -0x1);
        meta.refreshInterval = refreshInterval;
        key = StringDecoder.decode("");
        int timeout = obj.optInt(key, 0xbb8);
        meta.timeout = timeout;
        key = StringDecoder.decode("");
        int priority = obj.optInt(key, 0);
        meta.priority = priority;
        key = StringDecoder.decode("");
        int loadLimit = obj.optInt(key, -0x1);
        meta.loadLimit = loadLimit;
        key = StringDecoder.decode("");
        int showLimit = obj.optInt(key, -0x1);
        meta.showLimit = showLimit;
        key = StringDecoder.decode("");
        int delay = obj.optInt(key, 0);
        meta.delay = delay;
        key = StringDecoder.decode("");
        int retryCount = obj.optInt(key, 0);
        meta.retryCount = retryCount;
        key = StringDecoder.decode("");
        int cacheSize = obj.optInt(key, 0);
        meta.cacheSize = cacheSize;
        key = StringDecoder.decode("");
        boolean enabled = obj.optBoolean(key, false);
        meta.enabled = enabled;
        key = StringDecoder.decode("");
        int weight = obj.optInt(key, 0);
        meta.weight = weight;
        key = StringDecoder.decode("");
        int offset = obj.optInt(key, 0);
        meta.offset = offset;
        key = StringDecoder.decode("");
        int flags = obj.optInt(key, 0);
        meta.flags = flags;
        key = StringDecoder.decode("");
        int flag = obj.optInt(key, 0);
        meta.flag = flag;
        key = StringDecoder.decode("");
        int level = obj.optInt(key, 0);
        meta.level = level;
        AdMeta.Kind from = null;
        String kindKey = StringDecoder.decode("");
        int kindValue = obj.optInt(kindKey, 0);
        from = from.fromValue(kindValue);
        meta.kind = from;
        return meta;
    }
}
