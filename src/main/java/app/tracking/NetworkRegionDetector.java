/*
 * Works out a region string by trying three sources in turn and keeping the first non-empty
 * answer: the mobile network operator code, then the resource configuration locale, then the JVM
 * default locale's country. A matching OperatorMapper.Companion method turns each raw value into
 * the result. Every step logs its input and output only when DebugFlags is enabled.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import kotlin.text.Regex;

public final class NetworkRegionDetector {
    public static final NetworkRegionDetector INSTANCE = new NetworkRegionDetector();
    private static final String TAG = NetworkRegionDetector.class.getSimpleName();

    private NetworkRegionDetector() {
    }

    /**
     * A null or empty answer moves on to the next source. For example, with no registered network
     * the operator string is empty, so the locale is tried. The two fallbacks never return null,
     * so neither does this method, though it can return an empty string.
     */
    public final String detectRegion(Context context) {
        String region = null;
        if (TextUtils.isEmpty(region = detectFromOperator(context))) {
            region = detectFromLocale(context);
        }

        if (TextUtils.isEmpty(region)) {
            region = detectFromSystemCountry(context);
        }

        return region;
    }

    private final String detectFromOperator(Context context) {
        String countryCode = getNetworkCountry(context);
        if (DebugFlags.INSTANCE.isEnabled()) {
            Log.d(TAG, StringDecoder.decode("") + countryCode);
        }

        // An empty code skips the mapper and returns an empty string, which makes detectRegion
        // fall back to the locale.
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        } else {
            String tmpCode = OperatorMapper.Companion.mapOperator(countryCode);
            if (DebugFlags.INSTANCE.isEnabled()) {
                Log.d(TAG, StringDecoder.decode("") + tmpCode);
            }

            return tmpCode;
        }
    }

    public final String getNetworkCountry(Context context) {
        String _operatorName = "";
        Object object = context.getSystemService(StringDecoder.decode(""));

        // If the service lookup returns null, the operator string stays empty and fails the length
        // check below.
        if (object != null) {

            TelephonyManager tm = (TelephonyManager) object;

            _operatorName = tm.getNetworkOperator();
        }

        String operatorName = _operatorName;

        String pattern = StringDecoder.decode("");

        // only a 5- or 6-character operator code that matches the pattern yields its first three characters
        if ((!(operatorName.length() >= 5 && operatorName.length() <= 6))
                || ((!(new Regex(pattern).matches(operatorName))
                || !((!TextUtils.isEmpty(operatorName)))))) {
            if (DebugFlags.INSTANCE.isEnabled()) {
                Log.d(TAG, StringDecoder.decode("") + operatorName);
            }
        } else {
            // Android's network operator string is the mobile country code followed by the network
            // code. Keeping the first three characters leaves the country code, so "310260" gives
            // "310".
            String countryCode = operatorName.substring(0, 3);

            return countryCode;
        }

        // When any check fails, the raw operator string comes back unchanged. A 4-character value
        // is therefore still non-empty and is passed to mapOperator by detectFromOperator.
        return operatorName;
    }

    private final String detectFromLocale(Context context) {
        String countryCode = "";
        String localeTag = getLocaleTag(context);
        String lower = localeTag.toLowerCase();

        if (!TextUtils.isEmpty(lower)) {
            if (DebugFlags.INSTANCE.isEnabled()) {
                Log.d(TAG, StringDecoder.decode("") + lower);
            }

            // mapLocaleTag receives the lowercased language-and-country tag from getLocaleTag. A
            // null result becomes an empty string on return.
            countryCode = OperatorMapper.Companion.mapLocaleTag(lower);
        }

        if (DebugFlags.INSTANCE.isEnabled()) {
            Log.d(TAG, StringDecoder.decode("") + countryCode);
        }

        return countryCode == null ? "" : countryCode;
    }

    private final String detectFromSystemCountry(Context context) {
        String countryCode = "";
        // Reads the JVM default locale, not the Context's resources, so the answer can differ from
        // detectFromLocale when the two locales are set differently.
        Locale locale = Locale.getDefault();
        String isoCountryCode = locale.getCountry();

        if (!TextUtils.isEmpty(isoCountryCode)) {
            if (DebugFlags.INSTANCE.isEnabled()) {
                Log.d(TAG, StringDecoder.decode("") + isoCountryCode);
            }

            OperatorMapper.Companion mapper = OperatorMapper.Companion;

            countryCode = mapper.mapCountry(isoCountryCode);
        }

        if (DebugFlags.INSTANCE.isEnabled()) {
            Log.d(TAG, StringDecoder.decode("") + countryCode);
        }

        return countryCode == null ? "" : countryCode;
    }

    public final String getLocaleTag(Context context) {
        String localeTag = "";
        // A null Context or null Resources yields an empty tag, which detectFromLocale treats as
        // no answer.
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {

                Configuration cfg = resources.getConfiguration();

                Locale currentLocale = cfg.locale;
                String language = currentLocale.getLanguage();
                String country = currentLocale.getCountry();
                localeTag = language + StringDecoder.decode("") + country;

                // Lowercasing here means mapLocaleTag always sees lowercase letters, whatever case
                // Locale returned.
                return localeTag.toLowerCase();
            }

        }
        return localeTag;
    }
}
