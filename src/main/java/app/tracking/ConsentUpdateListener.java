/*
 * Receives the result of ConsentManager's consent update: a failure clears the requested flag so a
 * later requestConsent can try again, and a success records under ConsentKey.am whether the user
 * is in the EEA or of unknown location.
 */
package app.tracking;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    ConsentUpdateListener() {
    }

    @Override
    public void onFailedToUpdateConsentInfo(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        // Clearing the flag is the only way requestConsent can issue another update.
        ConsentManager.instance.setConsentRequested(false);
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Checks.checkParameterIsNotNull(consentStatus, StringDecoder.decode(""));
        MediationEventTracker tracker = MediationEventTracker.INSTANCE;
        ConsentKey key = ConsentKey.am;
        ConsentInformation information = ConsentInformation.getInstance(AdSdk.INSTANCE.getAppContext());
        Checks.checkExpressionValueIsNotNull(information, StringDecoder.decode(""));
        tracker.recordFlag(key, information.isRequestLocationInEeaOrUnknown());
    }
}
