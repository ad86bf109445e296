/*
 * Caches identifiers in one private SharedPreferences file, so repeat calls return the saved
 * value. getDeviceId prefers the Android ID and falls back to a stored random UUID, then saves
 * whichever it chose under its own key. Only getDeviceId is synchronized.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdStore {

    private static final String PREFS_NAME = StringDecoder.decode("");

    private static final String KEY_DEVICE_ID = StringDecoder.decode("");
    private static final String KEY_ANDROID_ID = StringDecoder.decode("");
    private static final String KEY_RANDOM_ID = StringDecoder.decode("");
    private static final String KEY_LEGACY_ID = StringDecoder.decode("");

    // 获取设备ID（优先 AndroidID，失败时 随机UUID）
    public static synchronized String getDeviceId(final Context context) {
        // 已保存的设备ID，不需要再次生成
        String value = readPref(context, KEY_DEVICE_ID);
        // Once a device ID is stored, it is returned even if the Android ID changes later.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        // 优先使用AndroidID
        value = getAndroidId(context);
        if (!TextUtils.isEmpty(value)) {
            writePref(context, KEY_DEVICE_ID, value);
            return value;
        } else  {
            // 否则使用随机生成的UUID
            value = generateUuid(context);

            writePref(context, KEY_DEVICE_ID, value);
            return value;
        }
    }

    // 提供一个单独获取AndroidID的接口
    public static String getAndroidId(final Context context) {
        String value = readPref(context, KEY_ANDROID_ID);
        // 使用AndroidID
        if (TextUtils.isEmpty(value)) {
            // A null or empty result is also written (putString with null removes the key), so the
            // lookup runs again on the next call.
            value = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
            writePref(context, KEY_ANDROID_ID, value);
        }

        return value;
    }

    // 生成唯一的UUID
    public static String generateUuid(final Context context) {
        String value = readPref(context, KEY_RANDOM_ID);

        // A UUID is made only when none is saved, so the value stays fixed until the preferences
        // are cleared.
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            writePref(context, KEY_RANDOM_ID, value);
        }

        return value;
    }



    private static String readPref(final Context context, final String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key reads as the empty string, which callers treat as absent.
        return sharedPreferences.getString(key, "");
    }

    private static void writePref(final Context context, final String key, final String value) {
        // apply() updates memory at once and writes to disk in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }
}
