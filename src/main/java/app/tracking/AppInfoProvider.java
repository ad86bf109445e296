/*
 * Supplies app, device, region and remote-configuration values to a ConfigSource consumer and
 * passes its tracking calls on to the host's tracker. Most getters read fresh values from
 * AppHost.INSTANCE, ServerConfig2 or RegionResolver on each call; the only field is the fixed
 * TextSource. Values from the remote trust configuration fall back to "" when that config or its
 * field is absent, except getLocale, which can return null. getErrorMessageMap builds a new map on
 * each call from a looked-up string and the host's message map.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppInfoProvider implements ConfigSource {

    /**
     * 上下文提供者实现（供平台接口使用）
     */
    private final TextSource contextProvider = new TextSource() {
        @Override
        public String getText(Context context) {
            // The Context is only checked here; the returned text comes from StringLookup
            // whichever context is passed.
            Checks.checkParameter(context, StringDecoder.decode(""));
            return StringLookup.instance.lookup(StringDecoder.decode(""));
        }
    };

    @Override
    public TextSource getPlatform() {
        return contextProvider;
    }

    @Override
    public boolean isDebug() {
        return AppHost.INSTANCE.isDebug();
    }

    @Override
    public String getAppId() {
        Region region = RegionResolver.getRegion2(true);
        // Any region other than EU or AP falls to the default id.
        switch (region) {
            case EU:
                return StringDecoder.decode("");
            case AP:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    @Override
    public String getBuildType() {
        String host2 = ServerConfig2.INSTANCE.getHost2();
        // A null host becomes "", so this getter never returns null.
        return host2 == null ? "" : host2;
    }

    @Override
    public String getAdUnit() {
        return ServerConfig2.INSTANCE.getHostOrFallback();
    }

    @Override
    public String getPackageName2() {
        return RegionResolver.getRegionTag();
    }

    @Override
    public String getUserAgent() {
        return AppHost.INSTANCE.getUserAgent();
    }

    @Override
    public String getVersionName() {
        // The value returned is the application's package name, not a version string.
        String packageName = AppHost.INSTANCE.getContext().getPackageName();
        Checks.checkNotNull(packageName, StringDecoder.decode(""));
        return packageName;
    }

    @Override
    public int getBuildNumber() {
        DeviceInfo3 deviceInfo3 = DeviceInfo3.INSTANCE;
        // The version code is read through the application context rather than the host context
        // itself.
        Context applicationContext = AppHost.INSTANCE.getContext().getApplicationContext();
        Checks.checkNotNull(applicationContext, StringDecoder.decode(""));
        return deviceInfo3.getVersionCode(applicationContext);
    }

    @Override
    public String getDeviceId() {
        return AppHost.INSTANCE.getDeviceId();
    }

    @Override
    public String getCountry() {
        return AppHost.INSTANCE.getCountry();
    }

    @Override
    public void init(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        // The context is only checked, because the host tracker's init takes no arguments.
        AppHost.INSTANCE.getTracker().init();
    }

    @Override
    public void track(String eventName, int eventValue) {
        Checks.checkParameter(eventName, StringDecoder.decode(""));
        AppHost.INSTANCE.getTracker().track(eventName, eventValue);
    }

    @Override
    public void trackWithExtras(String eventName, Map<String, ?> extras) {
        Checks.checkParameter(eventName, StringDecoder.decode(""));
        Checks.checkParameter(extras, StringDecoder.decode(""));
        // Unlike report, this path checks extras as well as the name. Values are converted to a
        // string map before forwarding.
        AppHost.INSTANCE.getTracker().trackWithExtras(eventName, CollectionUtils.toStringMap(extras));
    }

    @Override
    public void report(String eventName, Map<String, ?> data) {
        Checks.checkParameter(eventName, StringDecoder.decode(""));
        // When data is null the report is skipped without any log, although eventName is still
        // checked.
        if (data != null) {
            AppHost.INSTANCE.getTracker().report(eventName, CollectionUtils.toStringMap(data));
        }
    }

    @Override
    public HashMap<Integer, String> getErrorMessageMap() {
        HashMap<Integer, String> result = new HashMap<>();

        String lookedUpValue = StringLookup.instance.lookup(StringDecoder.decode(""));

        // 以远程配置中的 ID 为键放入查到的值
        if (lookedUpValue != null) {
            // The looked-up value is stored under the id of the material config's enter unit. If
            // that config or unit is missing, a warning is logged and nothing is stored.
            RemoteConfig.PlacementConfig config = AppHost.INSTANCE.getRemoteConfig().getMaterial();
            if (config != null) {
                RemoteConfig.AdUnit adUnit = config.getEnter();
                if (adUnit != null) {
                    result.put(adUnit.getDavinciId(), lookedUpValue);
                } else {
                    AppHost.INSTANCE.logWarning(StringDecoder.decode(""));
                }
            } else {
                AppHost.INSTANCE.logWarning(StringDecoder.decode(""));
            }
        }

        // 合并消息映射
        HashMap<Integer, String> messageMap = AppHost.INSTANCE.getMessages().getMessageMap();
        if (messageMap != null) {
            // putAll runs after the looked-up entry, so the message map wins on a shared key. For
            // example, if id 7 maps to "x" above and messageMap holds 7 -> "y", the result holds 7
            // -> "y".
            result.putAll(messageMap);
            AppHost.INSTANCE.logDebug(StringDecoder.decode("") + messageMap);
        } else {
            AppHost.INSTANCE.logError(StringDecoder.decode(""));
        }

        AppHost.INSTANCE.logDebug(StringDecoder.decode("") + result);
        return result;
    }

    @Override
    public HashMap<Integer, String> getErrorLabels() {
        if (AppHost.INSTANCE.getMessages().getLabelMap() == null) {
            // With no label map, callers get an empty map rather than null.
            return new HashMap<>();
        }
        HashMap<Integer, String> labels = AppHost.INSTANCE.getMessages().getLabelMap();
        if (labels == null) {
            Checks.throwNull();
        }
        return labels;
    }

    @Override
    public String getRegion() {
        RemoteConfig.TrustConfig trustConfig = AppHost.INSTANCE.getRemoteConfig().getTrust();
        if (trustConfig == null) {
            return "";
        }
        // The region is taken from the trust config's file path field, with "" when the config or
        // the field is missing.
        String region = trustConfig.getFilePath();
        return region != null ? region : "";
    }

    @Override
    public String getLocale() {
        RemoteConfig.TrustConfig trustConfig = AppHost.INSTANCE.getRemoteConfig().getTrust();
        if (trustConfig != null) {

            // getPassword's result is returned as it is, with no "" fallback, unlike the
            // neighbouring getters.
            return trustConfig.getPassword();
        }
        return null;
    }

    @Override
    public String getSdkVersion() {
        RemoteConfig.TrustConfig trustConfig = AppHost.INSTANCE.getRemoteConfig().getTrust();
        if (trustConfig == null) {
            return "";
        }
        // The value is taken from the trust config's path type field, with "" when it is missing.
        String locale = trustConfig.getPathType();
        return locale != null ? locale : "";
    }

    @Override
    public boolean isTest() {
        // 无配置时返回 true
        if (AppHost.INSTANCE.getRemoteConfig().getTrust() == null) {
            return true;
        }

        // Debug模式
        if (AppHost.INSTANCE.isDebug()) {
            RemoteConfig.TrustConfig trustConfig = AppHost.INSTANCE.getRemoteConfig().getTrust();
            if (trustConfig == null) {
                Checks.throwNull();
            }
            if (trustConfig.getDisableForDebug()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isEnabled() {
        // Fixed answers that depend on no configuration.
        return true;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }
}
