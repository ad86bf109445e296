/*
 * Keeps AppLovin's stored user-consent flag in step with the consent status of AdSdk's ad manager.
 * Status 0 clears a granted flag and status 1 sets a missing one, and each change is recorded in
 * MediationEventTracker. Any other status, an already matching flag or a null manager changes
 * nothing.
 */
package app.tracking;

import com.applovin.sdk.AppLovinPrivacySettings;

public final class ConsentManager2 {
    public static final ConsentManager2 INSTANCE = new ConsentManager2();

    private ConsentManager2() {

    }

    public final void applyConsent() {
        AdProvider provider = AdSdk.INSTANCE.getAdManager();
        if (provider != null) {
            if (provider.getConsentStatus() == 0 && AppLovinPrivacySettings.hasUserConsent(AdSdk.INSTANCE.getAppContext())) {
                AppLovinPrivacySettings.setHasUserConsent(false, AdSdk.INSTANCE.getAppContext());
                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.appLovinConsent, false);
            } else if (provider.getConsentStatus() == 1 && !AppLovinPrivacySettings.hasUserConsent(AdSdk.INSTANCE.getAppContext())) {
                AppLovinPrivacySettings.setHasUserConsent(true, AdSdk.INSTANCE.getAppContext());
                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.appLovinConsent, true);
            }
        }
    }
}
