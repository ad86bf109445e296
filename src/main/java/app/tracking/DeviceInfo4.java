/*
 * Static helpers that read the network operator and the locale from a Context. Both return an
 * empty string when the context is null or the service or resources are missing.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceInfo4 {
    public static final DeviceInfo4 INSTANCE = new DeviceInfo4();
    public static final String getNetworkOperator(Context context) {
        String operator = "";
        if (context == null) {
            return operator;
        }
        // The result is cast straight to TelephonyManager, so the decoded name must resolve to the
        // telephony service.
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        TelephonyManager telephonyManager = (TelephonyManager) systemService;
        if (telephonyManager != null) {
            // On Android this is the numeric country code plus network code, e.g. "310260"; it can
            // be empty when no operator is registered.
            String networkOperator = telephonyManager.getNetworkOperator();
            operator = networkOperator;
        }
        return operator;
    }
    public static final String getLocaleTag(Context context) {
        String result = "";
        if (context == null) {
            return result;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            Locale locale = resources.getConfiguration().locale;
            // Language and country are joined with a decoded separator and lowercased, so "en" and
            // "US" become "en" + separator + "us" for lookup against sorted lowercase tables.
            String countryCode = locale.getLanguage() + StringDecoder.decode("") + locale.getCountry();
            String lowerCaseCountryCode = countryCode.toLowerCase();
            return lowerCaseCountryCode;
        }
        return result;
    }
    private DeviceInfo4() {
    }
}
