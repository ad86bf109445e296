/*
 * Exposes a ConfigSource through the AdProviderInfo interface by mapping each provider accessor to
 * one config getter, sometimes with a decoded constant in front. The pairs do not follow the
 * names: the placement id is the version name, the ad markup is the build number as text, and the
 * icon url is the device id. Only isAvailable looks at other state, namely the shared Reporter
 * session and the detected network region.
 */
package app.tracking;

import android.content.Context;

public final class ConfigAdapter implements AdProviderInfo {

    private final ConfigSource config;

    public ConfigAdapter(ConfigSource config) {
        Checks.checkNotNull(config, StringDecoder.decode(""));
        this.config = config;
    }

    @Override
    public String getPlacementId() {
        return config.getVersionName();
    }

    @Override
    public String getAdMarkup() {
        // String.valueOf turns the int build number into text, so 42 becomes "42", and it never
        // gives null.
        return String.valueOf(config.getBuildNumber());
    }

    @Override
    public String getImageUrl() {
        return config.getAppId();
    }

    @Override
    public String getCtaText() {
        String buildType = config.getBuildType();
        return StringDecoder.decode("") + buildType;
    }

    @Override
    public String getVersion() {
        return config.getUserAgent();
    }

    @Override
    public String getIconUrl() {
        return config.getDeviceId();
    }

    @Override
    public String getSessionId() {
        return config.getCountry();
    }

    @Override
    public String getPackageName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getCreativeId() {
        String adUnit = config.getAdUnit();
        return StringDecoder.decode("") + adUnit;
    }

    @Override
    public String getAppId() {
        String packageName = config.getPackageName2();
        return StringDecoder.decode("") + packageName;
    }

    @Override
    public boolean isAvailable(Context context) {
        Checks.checkNotNull(context, StringDecoder.decode(""));
        // When the Reporter session's toggle for its app id answers false, this returns false and
        // region detection never runs.
        if (!Reporter.instance.getSession().toggle(Reporter.instance.getAppId(), false)) {
            return false;
        }
        String region = NetworkRegionDetector.INSTANCE.detectRegion(context);
        // A detected region that matches the decoded constant makes the provider unavailable, and
        // any other region keeps it available.
        return !StringUtils.equals(StringDecoder.decode(""), region, true);
    }

    @Override
    public String getCampaignId() {
        return config.getRegion();
    }

    @Override
    public String getTitle() {
        return config.getLocale();
    }

    @Override
    public String getDescription() {
        return config.getSdkVersion();
    }

    @Override
    public TextSource getSettings() {
        return config.getPlatform();
    }

    @Override
    public boolean isTestMode() {
        return config.isTest();
    }

    @Override
    public boolean isRewardable() {
        // isRewardable passes on the config's disabled flag unchanged.
        return config.isDisabled();
    }
}
