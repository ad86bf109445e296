package app.tracking;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

/** Hands the user's consent (GDPR) state from the ad provider on to MoPub and reports it. */
public final class MoPubConsentManager {
    public static final MoPubConsentManager instance = new MoPubConsentManager();

    private MoPubConsentManager() {
    }

    public final void updateMoPubConsent() {
        try {
            AdProvider provider = AdSdk.INSTANCE.getAdManager();
            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
            if (provider == null || manager == null) {
                return;
            }
            int state = provider.getConsentState();
            if (state == 0) {
                manager.revokeConsent();
                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.mp, false);
            } else if (state == 1) {
                manager.grantConsent();
                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.mp, true);
            }
        } catch (Exception e) {
            // consent forwarding is best effort
        }
    }
}
