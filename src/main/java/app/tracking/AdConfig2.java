/*
 * Supplies the parameters that both ReportSender submissions receive. Each getter reads its value
 * from AppHost, TrustMetaProvider or ServerConfig2 on every call instead of storing it here.
 */
package app.tracking;

import android.content.Context;

import com.nip.p.TrustMeta;

public final class AdConfig2 extends ReportParams {

    AdConfig2() {
    }

    @Override
    public TrustMeta getTrustMeta() {
        return TrustMetaProvider.INSTANCE.getTrustMeta();
    }

    @Override
    public Context getContext() {
        return AppHost.INSTANCE.getActivity();
    }

    @Override
    public boolean isDebug() {
        return AppHost.INSTANCE.isDebug();
    }

    @Override
    public String getEndpoint() {
        // The endpoint comes from ServerConfig2's second host, not from AppHost like the other
        // values.
        return ServerConfig2.INSTANCE.getHost2();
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
    public String getSdkVersion() {
        return AppHost.INSTANCE.getSdkVersion();
    }

}
