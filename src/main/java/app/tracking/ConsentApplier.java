/*
 * Forwards the ad manager's consent state to the Unity Ads MetaData and records the same flag with
 * MediationEventTracker. State 0 writes false, state 1 writes true, and any other state or a null
 * manager changes nothing.
 */
package app.tracking;

import android.content.Context;

import com.unity3d.ads.metadata.MetaData;

final public class ConsentApplier {
    public static final ConsentApplier INSTANCE;

    private ConsentApplier() {
    }

    static {
        ConsentApplier instance = new ConsentApplier();
        INSTANCE = instance;
    }

    /**
     * Each branch commits its own MetaData object. Any exception, including one raised inside the
     * SDK, is swallowed, so callers never see a failure.
     */
    public final void applyConsent(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        try {
            AdProvider settings = AdSdk.INSTANCE.getAdManager();
            if (settings != null && settings.getConsentState() == 0) {
                MetaData data = new MetaData(context);
                data.set(StringDecoder.decode(""), false);
                data.commit();

                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.CONSENT, false);
            } else if (settings != null && settings.getConsentState() == 1) {
                MetaData data = new MetaData(context);
                data.set(StringDecoder.decode(""), true);
                data.commit();

                MediationEventTracker.INSTANCE.recordFlag(ConsentKey.CONSENT, true);
            }
        } catch (Exception e) {
            // consent forwarding is best effort
        }
    }
}
