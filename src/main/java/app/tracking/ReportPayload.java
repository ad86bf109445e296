/*
 * Builds the flat JSON object that ReportTask sends, from the package name, the stored random
 * UUID, the app identity, the app ID and the SDK version.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPayload {
    private static final String KEY_PACKAGE = StringDecoder.decode("");
    private static final String KEY_APP_ID = StringDecoder.decode("");
    private static final String KEY_DEVICE_ID = StringDecoder.decode("");
    private static final String KEY_SECONDARY_ID = StringDecoder.decode("");
    private static final String KEY_PRIMARY_ID = StringDecoder.decode("");
    private static final String KEY_SDK_VERSION = StringDecoder.decode("");

    static JSONObject buildPayload(ReportParams params) throws JSONException {
        Context context = params.getContext();

        JSONObject json = new JSONObject();
        putIfPresent(json, KEY_PACKAGE, context.getPackageName());
        // The device field uses generateUuid, not getDeviceId, so it holds the random ID and never
        // the Android ID.
        putIfPresent(json, KEY_DEVICE_ID, DeviceIdStore.generateUuid(context));
        putIfPresent(json, KEY_SECONDARY_ID, DeviceInfo3.INSTANCE.getAppIdentity(context));
        putIfPresent(json, KEY_PRIMARY_ID, DeviceInfo3.INSTANCE.getAppIdentity(context));

        // appId
        putIfPresent(json, KEY_APP_ID, params.getAppId());
        // sdkVersion
        putIfPresent(json, KEY_SDK_VERSION, params.getSdkVersion());

        return json;
    }

    private static void putIfPresent(JSONObject object, String key, String value) throws JSONException {
        // A field is added only when both key and value are non-empty, so missing values are left
        // out rather than sent as empty strings.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // put replaces an existing key, so a later field with the same key wins.
        object.put(key, value);
    }

}
