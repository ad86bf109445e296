/*
 * Collects the app's identity values when an instance is built and flattens them into one map
 * through toDPMap. Each field is read once at construction from the app context, the Config2
 * service, PackageInfoHelper and LocaleState, so a later change in those sources only shows in a
 * new instance.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.Map;

public final class AppInfo extends BaseParams {

    @SerializedName(value = "package_name")
    private String packageName = AppContext.getContext().getPackageName();

    @SerializedName(value = "app_name")
    private String appName = String.valueOf(Config2.getService().getProjectId());

    @SerializedName(value = "version_code")
    private int versionCode = PackageInfoHelper.INSTANCE.getVersionCode();

    @SerializedName(value = "app_version")
    private String appVersion = Config2.getService().getAccessKey();

    @SerializedName(value = "version_name")
    private String versionName = PackageInfoHelper.INSTANCE.getVersionName();

    @SerializedName(value = "sdk_version")
    private String sdkVersion = LocaleState.getSdkVersion();

    @SerializedName(value = "ads_version")
    private String adsVersion = Config2.getService().getLocale();

    @Override
    public Map<String, Object> toDPMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), packageName);
        map.put(StringDecoder.decode(""), appName);
        map.put(StringDecoder.decode(""), versionCode);
        map.put(StringDecoder.decode(""), appVersion);
        map.put(StringDecoder.decode(""), versionName);
        map.put(StringDecoder.decode(""), sdkVersion);

        // The ads entry is left out when the service gives null, so the map holds six or seven
        // entries; the other six are put even when null, which HashMap accepts.
        if (adsVersion != null) {
            map.put(StringDecoder.decode(""), adsVersion);
        }

        return map;
    }
}
