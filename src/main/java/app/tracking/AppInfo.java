package app.tracking;

import java.util.HashMap;
import java.util.Map;

public final class AppInfo extends BaseParams {

    @JsonKey(value = "package_name")
    private String packageName = AppContext.getContext().getPackageName();

    @JsonKey(value = "app_name")
    private String appName = String.valueOf(Config2.getService().getProjectId());

    @JsonKey(value = "version_code")
    private int versionCode = PackageInfoHelper.INSTANCE.getVersionCode();

    @JsonKey(value = "app_version")
    private String appVersion = Config2.getService().getAccessKey();

    @JsonKey(value = "version_name")
    private String versionName = PackageInfoHelper.INSTANCE.getVersionName();

    @JsonKey(value = "sdk_version")
    private String sdkVersion = LocaleState.getSdkVersion();

    @JsonKey(value = "ads_version")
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

        if (adsVersion != null) {
            map.put(StringDecoder.decode(""), adsVersion);
        }

        return map;
    }
}
