package app.tracking;

import android.content.Context;
import android.net.Uri;

import com.gardavio.android.armada.sdk.policy.PolicyProvider;

/**
 * Kinds of ad events that the frequency caps count. Each kind has its own table in the
 * policy database (AdStatsDbHelper) and its own path under PolicyProvider's authority.
 */
public enum EventType {
    Request,
    Fill,
    NoFill,
    Impression,
    Click,
    FastClick;

    private final String tableName;
    private final String policyPath;

    EventType() {
        this.tableName = "ad_" + name().toLowerCase(java.util.Locale.ROOT);
        this.policyPath = "/" + this.tableName;
    }

    public final String getTableName() {
        return tableName;
    }

    public final String getPolicyPath() {
        return policyPath;
    }

    public final Uri getUri$venice(Context context) {
        return new Uri.Builder()
                .scheme("content")
                .authority(PolicyProvider.authority)
                .path(policyPath)
                .build();
    }
}
