/*
 * Adapts an AdProviderInfo to IdentityProvider: the device id comes from getCtaText and the
 * install id from getVersion.
 */
package app.tracking;

final public class ConfigWrapper implements IdentityProvider {
    private final AdProviderInfo source;
    public ConfigWrapper(AdProviderInfo info) {
        Checks.checkParameter(info, StringDecoder.decode(""));
        this.source = info;
    }

    @Override
    public String getDeviceId() {
        return source.getCtaText();
    }

    @Override
    public String getInstallId() {
        return source.getVersion();
    }
}
