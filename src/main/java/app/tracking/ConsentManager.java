/*
 * A singleton that starts a one-time consent status update through the Google consent SDK and adds
 * consent extras to AdMob requests. requestConsent takes the text between two markers in the
 * placement id and sends it as the id to query. The static consentRequested flag blocks repeat
 * requests until ConsentUpdateListener clears it on failure. Malformed ids are reported through
 * the AdSdk event listener instead of throwing.
 */
package app.tracking;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public final class ConsentManager {
    public static final ConsentManager instance;
    /**
     * Static and shared by every caller; set before the asynchronous request and cleared by
     * ConsentUpdateListener when the update fails.
     */
    private static boolean consentRequested;

    private ConsentManager() {
    }

    static {
        instance = new ConsentManager();
    }

    public final void setConsentRequested(boolean requested) {
        consentRequested = requested;
    }

    public final void requestConsent(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        // Below API 19 the method returns without requesting or reporting anything.
        if (Build.VERSION.SDK_INT < 19)
            return;
        if (consentRequested)
            return;
        if (TextUtils.isEmpty((CharSequence) str))
            return;
        int start = StringUtils.indexOf((CharSequence)str, StringDecoder.decode(""), 0, false, 6, null);
        int end = StringUtils.indexOf((CharSequence)str, StringDecoder.decode(""), 0, false, 6, null);
        // A missing marker gives -1 and is reported as an error. Otherwise the id runs from start
        // up to, but not including, end: start 3 and end 10 take characters 3 through 9.
        if (start >= 0 && end >= 0) {
            if (start >= end) {
                reportConsentError(str);
                return;
            }
            String substring = str.substring(start, end);
            Checks.checkExpressionValueIsNotNull(substring, StringDecoder.decode(""));
            if (TextUtils.isEmpty((CharSequence) substring)) {
                reportConsentError(str);
                return;
            }
            // Set before the request, so calls arriving while it is pending return early.
            consentRequested = true;
            com.google.ads.consent.ConsentInformation.getInstance(AdSdk.INSTANCE.getAppContext()).requestConsentInfoUpdate(new String[]{substring}, new ConsentUpdateListener());
            return;
        }
        reportConsentError(str);
    }

    public final void applyConsentExtras(AdRequest.Builder builder) {
        Checks.checkParameterIsNotNull(builder, StringDecoder.decode(""));
        AdProvider consent = AdSdk.INSTANCE.getAdManager();
        // State 0 adds one extras bundle and records false; state 1 adds another and records true.
        // Any other state, or no ad manager, leaves the request unchanged.
        if (consent != null && consent.getConsentState() == (0)){
            Bundle extras1 = new Bundle();
            extras1.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras1);
            MediationEventTracker.INSTANCE.recordFlag(ConsentKey.am, false);
        }
        else if (consent != null && consent.getConsentState() == (1)) {
            Bundle extras2 = new Bundle();
            extras2.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras2);
            MediationEventTracker.INSTANCE.recordFlag(ConsentKey.am, true);
        }
    }

    /**
     * Sends the offending id as an event, but only when an event listener is registered.
     */
    private final void reportConsentError(String str) {
        Map<String, String> extras = new HashMap<>();
        extras.put(StringDecoder.decode(""), str);
        extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        EventSink4 listener = AdSdk.INSTANCE.getEventListener();
        if (listener != null)
            listener.send(StringDecoder.decode(""), extras);
    }
}
