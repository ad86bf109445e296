package app.tracking;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's install source (the store or installer that installed it) read on prepare() and held
 * until the next flush() hands it to the host's user properties (DailyStatsService: prepare on a
 * new day, flush on every tick).
 */
public final class ReferrerCache {
    public static final ReferrerCache INSTANCE = new ReferrerCache();

    private static final String KEY_INSTALLER = "install_source";
    private static final String KEY_INITIATOR = "install_initiator";

    private final Map<String, String> pending = new LinkedHashMap<>();

    private ReferrerCache() {
    }

    /** Reads the install source into the cache. */
    public final void prepare() {
        Context context = AppHost.INSTANCE.getContext();
        if (context == null) {
            return;
        }
        String installer = null;
        String initiator = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 30) {
                InstallSourceInfo info = pm.getInstallSourceInfo(context.getPackageName());
                installer = info.getInstallingPackageName();
                initiator = info.getInitiatingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }
        synchronized (this.pending) {
            this.pending.put(KEY_INSTALLER, installer != null ? installer : "");
            if (initiator != null) {
                this.pending.put(KEY_INITIATOR, initiator);
            }
        }
    }

    /** Hands the cached values to the user properties and empties the cache. */
    public final void flush() {
        Map<String, String> values;
        synchronized (this.pending) {
            if (this.pending.isEmpty()) {
                return;
            }
            values = new LinkedHashMap<>(this.pending);
            this.pending.clear();
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            AppHost.INSTANCE.getUserProps().setProperty(entry.getKey(), entry.getValue());
        }
    }
}
