/*
 * Reports the connection as a coarse numeric code, a name derived from it, and the mobile operator
 * code. getNetworkType gives -1 for no usable network, 1 for Wi-Fi, 2, 3 and 4 for 2G-, 3G- and
 * 4G-class mobile subtypes, and 5 otherwise; getNetworkTypeName and isWifi build on it. The
 * ConnectivityManager is kept in a static field and the operator in Storage, so each is looked up
 * once when possible.
 */
package app.tracking;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

public class NetworkUtils {
    /**
     * Resolved at class load only if a context already exists; otherwise it stays null and
     * getActiveNetworkInfo retries.
     */
    private static ConnectivityManager connectivityManager = AppContext.hasContext()
            ? (ConnectivityManager) AppContext.getContext().getSystemService(StringDecoder.decode("")) : null;
    private static final String operatorCacheKey = StringDecoder.decode("");

    /**
     * The context argument is ignored; the result equals the no-argument overload.
     */
    public static int getNetworkType(android.content.Context context) {
        return getNetworkType();
    }

    public static int getNetworkType() {
        // Kept for connection types other than Wi-Fi and mobile, such as Ethernet, and for mobile
        // subtypes that match nothing below.
        int netType = 5;
        NetworkInfo networkInfo = getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return -1;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case 19: // LTE_CA
                    netType = 4;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    netType = 2;
                    break;
                default:
                    // Unlisted subtypes fall back to a case-insensitive match of the subtype name
                    // against three decoded names; a match gives 3, anything else keeps 5.
                    String subtypeName = networkInfo.getSubtypeName();
                    if (subtypeName.equalsIgnoreCase(StringDecoder.decode(""))
                            || subtypeName.equalsIgnoreCase(StringDecoder.decode(""))
                            || subtypeName.equalsIgnoreCase(StringDecoder.decode(""))) {
                        netType = 3;
                    }
                    break;
            }
        }
        return netType;
    }

    public static String getNetworkTypeName() {
        int netType = getNetworkType();
        if (netType == -1) {
            return StringDecoder.decode("");
        }
        switch (netType) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        // Retries the lookup when the class loaded before a context existed, keeping the manager
        // once found; with no context the result is null, which callers treat as no network.
        if (connectivityManager == null && AppContext.hasContext()) {
            connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(StringDecoder.decode(""));
        }
        NetworkInfo networkInfo = connectivityManager == null ? null
                : connectivityManager.getActiveNetworkInfo();
        return networkInfo;
    }

    @NonNull
    public static String getOperatorName() {
        String operatorName = StringDecoder.decode("");
        if (!AppContext.hasContext()) {
            return operatorName;
        }
        // A non-empty cached operator is returned without asking TelephonyManager, so the first
        // recorded value is kept across calls.
        String cacheOperator = Storage.Holder.getInstance().getString(operatorCacheKey);
        if (!cacheOperator.isEmpty()) {
            return cacheOperator;
        }
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(StringDecoder.decode(""));
        if (telephonyManager != null) {
            String currentOperator = telephonyManager.getNetworkOperator();
            // An empty operator is stored too but is ignored on the next read, so the lookup
            // repeats.
            if (currentOperator != null) {
                Storage.Holder.getInstance().putString(operatorCacheKey, currentOperator);
                operatorName = currentOperator;
            }
        }
        return operatorName;
    }

    public static boolean isConnected() {
        // Unlike getNetworkType, this needs an actual connection, not just an available network.
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isWifi() {
        // Uses the availability-based code, so it can be true while isConnected is false.
        return getNetworkType() == 1;
    }
}
