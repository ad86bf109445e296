package app.tracking;

import android.content.Context;

/** Host-side settings the ad SDK is initialised with (ConfigAdapter). */
public interface AdProviderInfo {
    String getPlacementId();

    String getAdMarkup();

    String getImageUrl();

    String getCtaText();

    String getVersion();

    String getIconUrl();

    String getSessionId();

    String getPackageName();

    String getCreativeId();

    String getAppId();

    boolean isAvailable(Context context);

    String getCampaignId();

    String getTitle();

    String getDescription();

    TextSource getSettings();

    boolean isTestMode();

    boolean isRewardable();

    /** Settings source; when present, cap rules are fetched from the server. */
    default TextSource getSource() {
        return getSettings();
    }

    /** Name reported with consent changes: the host app id. */
    default String getProviderName() {
        return getAppId();
    }

    /** Consent is implied where ads are available without asking (region and session switch). */
    default boolean hasConsent(Context context) {
        return isAvailable(context);
    }
}
