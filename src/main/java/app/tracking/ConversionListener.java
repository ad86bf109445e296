/*
 * Receives AppsFlyer attribution callbacks and passes their data to the app session and to three
 * analytics tracker calls. Successful conversion data is always stored on the session, and its
 * status value becomes the session id. The full data is reported only once per app version code,
 * which is kept in a stored preference. Failures and missing data go through the same three
 * tracker calls, carrying the error message or a decoded fallback value.
 */
package app.tracking;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Реализация слушателя атрибуции от appsflyer.
 */
public final class ConversionListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // This runs before the null check, so a null payload also replaces the session data.
        AppHost.host.getSession().setData(conversionData);
        if (conversionData != null) {
            Object afStatus = conversionData.get(StringDecoder.decode(""));
            String status = afStatus != null ? afStatus.toString() : null;
            // An absent or empty status leaves the current session id unchanged.
            if (status != null && status.length() > 0) {
                AppHost.host.getSession().setId(status);
            }

            // The stored value defaults to -1 when nothing has been saved yet, so it differs from
            // the current code unless that code is also -1.
            int prev = AppPrefs.PROVIDER.getInstance().getInt(StringDecoder.decode(""), -1);
            int curr = DeviceInfo3.INSTANCE.getVersionCode(AppHost.host.getContext().getApplicationContext());
            // Example: stored 41 and current 42 means the data is reported and 42 is saved. A
            // later callback in the same version reads 42 and skips reporting.
            if (prev != curr) {
                /* First time launch after install or update */
                AppPrefs.PROVIDER.getInstance().putInt(StringDecoder.decode(""), curr);

                // The first two tracker calls receive this shallow copy, while the last call gets
                // the SDK's own map.
                Map<String, Object> params = new HashMap<>();
                for (Map.Entry<String, Object> entry: conversionData.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }

                AnalyticsTracker2.Companion.getTracker().trackEventDetailed(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), params);
                AnalyticsTracker2.Companion.getTracker().forwardEventParams(StringDecoder.decode(""), params);
                AnalyticsTracker2.Companion.getTracker().trackAppsFlyerEvent(StringDecoder.decode(""), conversionData);
            }
        }
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        // A null or empty message is replaced by a decoded fallback, and each of the three calls
        // repeats the same substitution.
        AnalyticsTracker2.Companion.getTracker().trackValue(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), TextUtils.isEmpty(errorMessage) ? StringDecoder.decode("") : errorMessage);
        AnalyticsTracker2.Companion.getTracker().forwardEvent(StringDecoder.decode(""), TextUtils.isEmpty(errorMessage) ? StringDecoder.decode("") : errorMessage);
        AnalyticsTracker2.Companion.getTracker().forwardEventValue(StringDecoder.decode(""), TextUtils.isEmpty(errorMessage) ? StringDecoder.decode("") : errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        // With no data, fixed decoded values are reported through the same three calls that
        // failures use.
        if (attributionData != null) {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, String> entry: attributionData.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }

            AnalyticsTracker2.Companion.getTracker().trackEventDetailed(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), params);
            AnalyticsTracker2.Companion.getTracker().forwardEventParams(StringDecoder.decode(""), params);
            AnalyticsTracker2.Companion.getTracker().trackAppsFlyerEvent(StringDecoder.decode(""), attributionData);
        } else {
            AnalyticsTracker2.Companion.getTracker().trackValue(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), StringDecoder.decode(""));
            AnalyticsTracker2.Companion.getTracker().forwardEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            AnalyticsTracker2.Companion.getTracker().forwardEventValue(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Checks.checkParam(errorMessage, StringDecoder.decode(""));
        // Reporting matches onConversionDataFail, except that the empty branch passes separately
        // decoded values for every argument.
        if (!TextUtils.isEmpty(errorMessage)) {
            AnalyticsTracker2.Companion.getTracker().trackValue(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), errorMessage);
            AnalyticsTracker2.Companion.getTracker().forwardEvent(StringDecoder.decode(""), errorMessage);
            AnalyticsTracker2.Companion.getTracker().forwardEventValue(StringDecoder.decode(""), errorMessage);
        } else {
            AnalyticsTracker2.Companion.getTracker().trackValue(AnalyticsTracker2.Companion.getToken(), StringDecoder.decode(""), StringDecoder.decode(""));
            AnalyticsTracker2.Companion.getTracker().forwardEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            AnalyticsTracker2.Companion.getTracker().forwardEventValue(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }
}
