/*
 * Builds two Flurry consent objects lazily and applies one of them to a FlurryAgent builder
 * according to the ad manager's consent state. State 0 chooses the secondary consent and records
 * false under the flr key. State 1 chooses the primary consent and records true. A missing
 * manager, or any other state, leaves the builder unchanged and records nothing.
 */
package app.tracking;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConsent;

import java.util.HashMap;

public final class FlurryConsentProvider {
    /**
     * Static cache, built on the first request and reused after that.
     */
    private static FlurryConsent consentSecondary;
    private static FlurryConsent consentPrimary;
    public static final FlurryConsentProvider INSTANCE = new FlurryConsentProvider();

    private FlurryConsentProvider() {
    }

    public final FlurryConsent getConsentPrimary() {
        // Built once with a single decoded key/value entry and the flag set to true. The null
        // check that follows only throws if construction left the field unset.
        if (consentPrimary == null) {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            consentPrimary = new FlurryConsent(true, map);
        }
        FlurryConsent flurryConsent = consentPrimary;
        if (flurryConsent == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return flurryConsent;
    }

    public final FlurryConsent getConsentSecondary() {
        // Same lazy pattern as the primary consent, with its own decoded entry.
        if (consentSecondary == null) {
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            consentSecondary = new FlurryConsent(true, map);
        }
        FlurryConsent flurryConsent = consentSecondary;
        if (flurryConsent == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        return flurryConsent;
    }

    public final void applyConsent(FlurryAgent.Builder builder) {
        Checks.checkNotNullParameter(builder, StringDecoder.decode(""));
        AdProvider adManager = AdSdk.INSTANCE.getAdManager();
        // With a null manager, both branches are skipped and no consent is set.
        if (adManager != null && adManager.getConsentState() == 0) {
            builder.withConsent(INSTANCE.getConsentSecondary());
            MediationEventTracker.INSTANCE.recordFlag(ConsentKey.flr, false);
        } else if (adManager != null && adManager.getConsentState() == 1) {
            builder.withConsent(INSTANCE.getConsentPrimary());
            MediationEventTracker.INSTANCE.recordFlag(ConsentKey.flr, true);
        }
    }
}
