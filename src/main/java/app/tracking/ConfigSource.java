/*
 * Contract for app configuration and event sinks. It has getters for identifiers, build, region
 * and locale data, and error-text maps keyed by integer codes, plus init and three tracking calls.
 * TrackingConfig wraps one implementation and forwards to it, and ConfigAdapter reads its getters.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface ConfigSource {
    String getAppId();

    String getBuildType();

    String getAdUnit();

    String getPackageName2();

    String getUserAgent();

    String getVersionName();

    int getBuildNumber();

    String getDeviceId();

    String getCountry();

    HashMap<Integer, String> getErrorMessageMap();

    HashMap<Integer, String> getErrorLabels();

    boolean isDebug();

    boolean isEnabled();

    void init(Context context);

    void track(String str, int i);

    void trackWithExtras(String str, Map<String, ? extends Object> map);

    void report(String str, Map<String, ? extends Object> map);

    String getRegion();

    String getLocale();

    String getSdkVersion();

    TextSource getPlatform();

    boolean isTest();

    boolean isDisabled();
}
