/*
 * Abstract source of the context, credentials, endpoint, debug flag, version and trust settings
 * that ReportTask and ReportPayload read for each report.
 */
package app.tracking;

import android.content.Context;

import com.nip.p.TrustMeta;

public abstract class ReportParams {
    public abstract Context getContext();
    public abstract String getAppId();
    public abstract String getAppKey();
    public abstract String getEndpoint();
    public abstract boolean isDebug();
    public abstract String getSdkVersion();
    public abstract TrustMeta getTrustMeta();
}
