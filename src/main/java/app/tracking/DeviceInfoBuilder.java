/*
 * Builds the device JSON for activation by wrapping the host and the given AppConfigProvider in an
 * anonymous ReportParams and passing it to ReportPayload.buildPayload.
 */
package app.tracking;

import android.content.Context;

import com.nip.p.TrustMeta;

import org.json.JSONException;
import org.json.JSONObject;

/** The device part of ApiClient2's activation body: the report payload (ReportPayload) of this app. */
final class DeviceInfoBuilder {
    private DeviceInfoBuilder() {
    }

    /**
     * App id, key and SDK version come from AppHost.INSTANCE, while endpoint, debug flag and
     * TrustMeta come from provider. Each value is fetched when ReportPayload calls the getter, not
     * when the wrapper is made. A JSONException from the payload build propagates to the caller.
     */
    static JSONObject buildPayload(final AppConfigProvider provider, int useSession) throws JSONException {
        ReportParams params = new ReportParams() {
            @Override
            public Context getContext() {
                return AppHost.INSTANCE.getContext();
            }

            @Override
            public String getAppId() {
                return AppHost.INSTANCE.getAppId();
            }

            @Override
            public String getAppKey() {
                return AppHost.INSTANCE.getAppKey();
            }

            @Override
            public String getEndpoint() {
                return provider.getServerUrl();
            }

            @Override
            public boolean isDebug() {
                return provider.isDebug();
            }

            @Override
            public String getSdkVersion() {
                return AppHost.INSTANCE.getSdkVersion();
            }

            @Override
            public TrustMeta getTrustMeta() {
                return provider.getTrustMeta();
            }
        };
        return ReportPayload.buildPayload(params);
    }
}
