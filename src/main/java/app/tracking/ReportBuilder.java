package app.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility that builds device parameters and sends them as a report payload.
 */
class ReportBuilder {

    private static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();

        String firstConstKey = StringDecoder.decode("");
        String firstConstValue = StringDecoder.decode("");
        params.put(firstConstKey, firstConstValue);

        String keyPackage = StringDecoder.decode("");
        String packageName = DeviceInfoUtil.getPackageName(context);
        params.put(keyPackage, packageName);

        String keyVersion = StringDecoder.decode("");
        String versionName = DeviceInfoUtil.getAppVersionName(context);
        params.put(keyVersion, versionName);

        String secondConstKey = StringDecoder.decode("");
        String secondConstValue = StringDecoder.decode("");
        params.put(secondConstKey, secondConstValue);

        String keyOs = StringDecoder.decode("");
        String deviceOs = Build.VERSION.RELEASE;
        params.put(keyOs, deviceOs);

        String keyAdvertisingId = StringDecoder.decode("");
        String adsId = DeviceInfoUtil.getAdvertisingId(context);
        params.put(keyAdvertisingId, adsId);

        String keyNetwork = StringDecoder.decode("");
        String valNetwork = DeviceInfoUtil.getMobileNetworkCode(context);
        params.put(keyNetwork, valNetwork);

        String keyLanguage = StringDecoder.decode("");
        String valLanguage = DeviceInfoUtil.getLocaleTag();
        params.put(keyLanguage, valLanguage);

        String keyAppId = StringDecoder.decode("");
        String valAppId = String.valueOf(DeviceInfoUtil.getAppId(context));
        params.put(keyAppId, valAppId);

        String keyTimestamp = StringDecoder.decode("");
        // timestamp in seconds
        String valTimestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        params.put(keyTimestamp, valTimestamp);
        return params;
    }

    public static void sendReport(Context context, int eventType, InstallRecord record) {
        sendReportWithPackage(context, eventType, record, null);
    }

    public static void sendReportWithPackage(Context context, int eventType, InstallRecord record, PackageInfo pkgInfo) {
        Map<String, String> params = buildDeviceParams(context);

        if (params != null) {
            String eventKey = StringDecoder.decode("");
            String eventVal = String.valueOf(eventType);
            params.put(eventKey, eventVal);
        }

        if (params != null && record != null) {
            String channelKey = StringDecoder.decode("");
            String channel = record.channel;
            params.put(channelKey, channel);

            String pkgNameKey = StringDecoder.decode("");
            String pkgName = record.packageName;
            params.put(pkgNameKey, pkgName);

            String timeKey = StringDecoder.decode("");
            String timeVal = String.valueOf(record.recordedAt);
            params.put(timeKey, timeVal);
        }

        if (params != null && pkgInfo != null) {
            String firstTimeKey = StringDecoder.decode("");
            String firstTimeVal = String.valueOf(pkgInfo.firstInstallTime);
            params.put(firstTimeKey, firstTimeVal);

            String lastTimeKey = StringDecoder.decode("");
            String lastTimeVal = String.valueOf(pkgInfo.lastUpdateTime);
            params.put(lastTimeKey, lastTimeVal);
        }

        String root = UrlBuilder.buildUrl(StringDecoder.decode(""));
        if (root != null && root.length() > 0) {
            String endpoint = StringDecoder.decode("");
            UrlSender.sendUrlWithParams(root + endpoint, params);
        }
    }
}
