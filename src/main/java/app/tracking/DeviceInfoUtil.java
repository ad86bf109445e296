package app.tracking;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        AppSettings settings = new AppSettings(context);
        return settings.getPassword();
    }

    public static String getLocaleTag() {
        String tag = "";

        try {
            StringBuilder sb = new StringBuilder();
            String separator = StringDecoder.decode("");
            tag = sb.append(Locale.getDefault().getLanguage())
                    .append(separator)
                    .append(Locale.getDefault().getCountry())
                    .toString();
        } catch (Exception e) {
            AppLog2.logError(e);
        }

        return tag;
    }

    public static boolean isSmallScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            AppLog2.logError(e);
        }

        return (applicationInfo != null);
    }

    private static String getNetworkOperator(final Context context) {

        String networkOperator = "";
        try {
            String serviceKey = StringDecoder.decode("");
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(serviceKey);

            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }

        return networkOperator;
    }

    public static int getAppId(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        return type;
    }

    public static String getPackageName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            AppLog2.logError(e);
        }

        return version;
    }

    public static String getAdvertisingId(final Context context) {
        final AppSettings settings = new AppSettings(context);
        String token = settings.getUserName();
        // Returns the cached id; when none is cached yet it is fetched
        // in the background and stored for later calls.
        if (TextUtils.isEmpty(token)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient
                                .getAdvertisingIdInfo(context.getApplicationContext());
                        final String advertisingId = (advertisingIdInfo != null
                                ? advertisingIdInfo.getId()
                                : null);
                        if (!TextUtils.isEmpty(advertisingId)) {
                            settings.setToken(advertisingId);
                        }
                    } catch (Exception e) {
                        AppLog2.logError(e);
                    }
                }
            });
        }
        return token;
    }

    public static boolean openUri(Context context, String url) {
        String action = StringDecoder.decode("");
        try {
            final Intent i = new Intent();
            i.setAction(action);
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    public static String getMobileNetworkCode(Context context) {

        String networkOperator = getNetworkOperator(context);
        if (networkOperator.length() > 3) {
            return networkOperator.substring(3);
        }
        return null;
    }

    public static String getMobileCountryCode(Context context) {
        String networkOperator = getNetworkOperator(context);
        if (networkOperator.length() > 3) {
            return networkOperator.substring(0, 3);
        }
        return null;
    }

    public static String getInstallId(Context context) {
        AppSettings settings = new AppSettings(context);
        String token = settings.getToken();
        return token;
    }

    public static String getSecureSetting(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String key = StringDecoder.decode("");
            return Settings.Secure.getString(contentResolver, key);
        } catch (Exception e) {
            AppLog2.logError(e);
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            WebView webView = new WebView(context.getApplicationContext());
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Throwable e) {
            AppLog2.logError(e);
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = System.getProperty(StringDecoder.decode(""));
        }
        return userAgent;
    }
}
