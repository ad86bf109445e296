/*
 * Fills placeholders in a list of tracking urls and fires each one. Construction seeds a timestamp
 * and a random number, the setters add url-encoded session and device ids and an error code value,
 * and fire() substitutes every set value into each non-empty url before sending it. Setters return
 * this so calls can chain before a single fire().
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Fills {@link ParamKey} placeholders in tracking urls and sends them.
 */
public class TrackingUrlBuilder {
    /**
     * Values are url-encoded where this class encodes them; keys mapped to null are skipped by
     * fire().
     */
    private Map<ParamKey, String> params;
    private List<String> urls;

    // Set default params on creation
    public TrackingUrlBuilder(List<String> urls) {
        Preconditions2.checkNotNullWithMessage(urls, StringDecoder.decode(""));
        this.urls = urls;
        params = new HashMap<>();
        params.put(ParamKey.a, buildTimestamp());
        params.put(ParamKey.b, randomNonce());
    }

    /* SETTERS */

    public TrackingUrlBuilder setSessionId(String sessionId) {
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                // Empty ids are ignored, and an encoding failure is logged rather than thrown,
                // leaving any earlier value in place.
                params.put(ParamKey.d, URLEncoder.encode(sessionId,
                        StringDecoder.decode("")));
            }
        } catch (Exception ex) {
            AppLog2.logError(ex);
        }

        return this;
    }

    public TrackingUrlBuilder setDeviceId(String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                params.put(ParamKey.e, URLEncoder.encode(deviceId,
                        StringDecoder.decode("")));
            }
        } catch (Exception ex) {
            AppLog2.logError(ex);
        }
        return this;
    }

    public TrackingUrlBuilder setGeo(ErrorCode2 errorCode2) {
        if (null != errorCode2) {
            // Stores the code's value as given, without url encoding.
            params.put(ParamKey.c, errorCode2.getValue());
        }

        return this;
    }

    public void fire() {
        try {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    String urlText = url;

                    // The placeholder is built from the constant's own name
                    for (ParamKey paramKey : ParamKey.values()) {
                        String value = params.get(paramKey);
                        if (value != null) {
                            // replaceAll treats the built placeholder as a regular expression and
                            // the value as a replacement template.
                            urlText = urlText.replaceAll(
                                    StringDecoder.decode("") + paramKey.name()
                                            + StringDecoder.decode(""), value);
                        }
                    }
                    // Any exception ends the whole loop, so urls after a failing one are not sent.
                    UrlSender.sendUrlWithParams(urlText, null);
                }
            }
        } catch (Exception ex) {
            AppLog2.logError(ex);
        }
    }

    /* INTERNAL BUILDERS */

    private String buildTimestamp() {
        try {
            Locale current = Locale.getDefault();

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat format = new SimpleDateFormat(
                    StringDecoder.decode(""), current);

            TimeZone timeZone = TimeZone.getDefault();
            format.setTimeZone(timeZone);

            // Whole hours of the raw offset, signed and zero-padded: +5:30 gives +05 and -8 hours
            // gives -08; daylight saving is not included.
            String cz = String.format(Locale.US, "%+03d",
                    timeZone.getRawOffset() / 3600000);

            String result = format.format(new Date(System.currentTimeMillis()));

            result += cz;

            return URLEncoder.encode(result, StringDecoder.decode(""));
        } catch (Exception ex) {
            AppLog2.logError(ex);
            return null;
        }
    }

    private String randomNonce() {
        try {
            return String.format(Locale.getDefault(), StringDecoder.decode(""),
                    Math.round(Math.random() * 100000000));
        } catch (Exception ex) {
            AppLog2.logError(ex);
            return null;
        }
    }

}
