/*
 * Reads locale and telephony details: network operator, SIM operator, a lowercase language and
 * country tag, and the country code. Through the shared instance, each method returns an empty
 * string when its source is unavailable.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceInfo2 {
    public static final DeviceInfo2 instance;

    private DeviceInfo2() {
    }

    /**
     * Throws NullPointerError when the system service lookup returns null. Otherwise it returns
     * TelephonyManager.getNetworkOperator unchanged.
     */
    public final String getNetworkOperator(Context context) {
        Checks.checkParameter((Object)context, StringDecoder.decode(""));
        Object object = context.getSystemService(StringDecoder.decode(""));
        if (object == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        TelephonyManager manager = (TelephonyManager)object;
        if (manager != null) {
            String string = manager.getNetworkOperator();
            Checks.checkExpressionValue(string, StringDecoder.decode(""));
            return string;
        }
        return "";
    }

    /**
     * Joins the language and the country with a separator and lowercases the result in the default
     * locale. For example, language "en" and country "US" give "en", the separator, then "us".
     */
    public final String getLocaleTag(Context context) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources != null) {
            Locale locale = resources.getConfiguration().locale;
            Checks.checkExpressionValue(locale, StringDecoder.decode(""));
            String tag = locale.getLanguage() + StringDecoder.decode("") + locale.getCountry();
            if (tag == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            String lowerCase = tag.toLowerCase();
            Checks.checkExpressionValue(lowerCase, StringDecoder.decode(""));
            return lowerCase;
        }
        return "";
    }

    /**
     * Returns the country exactly as the locale reports it, without lowercasing. It is empty when
     * the locale has no country.
     */
    public final String getCountryCode(Context context) {
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources != null) {
            Locale locale = resources.getConfiguration().locale;
            Checks.checkExpressionValue(locale, StringDecoder.decode(""));
            String country = locale.getCountry();
            Checks.checkExpressionValue(country, StringDecoder.decode(""));
            return country;
        }
        return "";
    }

    /**
     * Reports the SIM operator only when the SIM is ready. Any exception thrown while querying is
     * swallowed, and an empty string is returned.
     */
    public final String getSimOperator(Context context) {
        Checks.checkParameter((Object)context, StringDecoder.decode(""));
        Object object = context.getSystemService(StringDecoder.decode(""));
        if (object == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        TelephonyManager manager = (TelephonyManager)object;
        if (manager != null) {
            try {
                // 5 is TelephonyManager.SIM_STATE_READY
                if (manager.getSimState() == 5) {
                    String string = manager.getSimOperator();
                    Checks.checkExpressionValue(string, StringDecoder.decode(""));
                    return string;
                }
            }
            catch (Exception exception) {}
        }
        return "";
    }

    static {
        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
        instance = deviceInfo2;
    }
}
