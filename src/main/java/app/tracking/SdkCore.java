package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Event reporting and SDK description for {@link SdkManager}. */
public final class SdkCore {
    private static final SdkCore instance = new SdkCore();

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return instance;
    }

    /** Hands the event's fields to the ad SDK's event sink, under the SDK's name. */
    public void reportEvent(JSONObject param) {
        EventSink4 sink = AdSdk.INSTANCE.getEventListener();
        if (sink == null || param == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, param.opt(key));
        }
        sink.track(AdSdk.INSTANCE.getSdkName(), data);
    }

    /** Name, version and host package of the SDK as a JSON string. */
    public String getSdkInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("name", AdSdk.INSTANCE.getSdkName());
            info.put("version", AdSdk.INSTANCE.getSdkVersion());
            info.put("package", context.getPackageName());
        } catch (JSONException e) {
            AppLog2.logError(e);
        }
        return info.toString();
    }
}
