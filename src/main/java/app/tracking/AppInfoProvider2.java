/*
 * Supplies PushConfig values to the push library by reading them from AppHost and a few other
 * singletons on every call, so nothing is cached and each getter reflects the host's current
 * state. PushManager2.init creates one instance and hands it to Config2. AppHost must therefore
 * already hold the application before any getter runs.
 */
package app.tracking;

import android.content.Context;

import com.nip.p.TrustMeta;

import java.util.Map;

public final class AppInfoProvider2 implements PushConfig {
    @Override
    public String getAppId() {
        return AppHost.INSTANCE.getAppId();
    }

    @Override
    public String getSenderId() {
        return AppHost.INSTANCE.getAppSettings().getSenderId();
    }

    @Override
    public String getProjectId() {
        String packageName = AppHost.INSTANCE.getApplication().getPackageName();
        Checks.checkNotNullExpressionValue(packageName, StringDecoder.decode(""));
        return packageName;
    }

    @Override
    public String getAccessKey() {
        DeviceInfo3 deviceInfo = DeviceInfo3.INSTANCE;
        Context applicationContext = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullExpressionValue(applicationContext, StringDecoder.decode(""));
        // The access key is the app's version code as decimal text; for example, version code 42
        // yields "42".
        return String.valueOf(deviceInfo.getVersionCode(applicationContext));
    }

    @Override
    public String getRegionCode() {
        // Overseas builds whose resolved region is Region.US get the fallback name, and every
        // other case gets the regular region name. RegionResolver is consulted only when the build
        // is overseas, because && short-circuits.
        return (AppHost.INSTANCE.getAppSettings().isOverseas() && RegionResolver.getRegion2(true) == Region.US)
                ? RegionConfig.RegionName.INSTANCE.getFallbackName() : RegionConfig.RegionName.INSTANCE.getRegionName();
    }

    @Override
    public String getDeviceId() {
        // Despite the getter's name, the value returned is RegionResolver's region code.
        return RegionResolver.getRegionCode();
    }

    @Override
    public String resolveValue(String name, String def) {
        Checks.checkNotNullParameter(name, StringDecoder.decode(""));
        Checks.checkNotNullParameter(def, StringDecoder.decode(""));
        // For one decoded key, the caller's default is replaced by the remote-config value as
        // text, so the resolver falls back to that value instead. Every other name keeps the
        // default it was given.
        if (Checks.areEqual((Object) StringDecoder.decode(""), (Object) name)) {
            def = String.valueOf(AppHost.INSTANCE.getRemoteConfig().getOpa().getValue());
        }
        return AppHost.INSTANCE.getResolver().resolve(name, def);
    }

    @Override
    public String getUserAgent() {
        return AppHost.INSTANCE.getResolver().getUserAgent();
    }

    @Override
    public String getServerUrl() {
        return AppHost.INSTANCE.getServerUrl();
    }

    @Override
    public String getChannelName() {
        return AppHost.INSTANCE.getChannelName();
    }

    @Override
    public boolean isPushEnabled() {
        return AppHost.INSTANCE.getPushState().isEnabled();
    }

    @Override
    public String getLocale() {
        // Returns a fixed decoded constant rather than anything read from the device.
        return StringDecoder.decode("");
    }

    @Override
    public void reportEvent(String category, String action, Map<String, Object> data) {
        Checks.checkNotNullParameter(category, StringDecoder.decode(""));
        Checks.checkNotNullParameter(action, StringDecoder.decode(""));
        // A null data map drops the event without reporting anything.
        if (data == null) {
            return;
        }
        AppHost.INSTANCE.getReporter().reportTagged(category, action, CollectionUtils.copyOf(data));
    }

    @Override
    public TrustMeta getTrustMeta() {
        return TrustMetaProvider.INSTANCE.getTrustMeta();
    }
}
