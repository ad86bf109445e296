package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the install records that BackgroundEventHandler hands over (stored as text through
 * TrackingCodec), drops those older than the expiration window, and reports a record when its
 * package shows up in a package event. Runs on BackgroundEventHandler's thread only.
 */
class InstallTracker {
    /** Event type of a newly kept record. */
    static final int EVENT_RECORDED = 1;
    /** Event type of a record whose package came up in a package event. */
    static final int EVENT_MATCHED = 2;

    private static final String PREFS_NAME = "install_tracker";
    private static final String KEY_RECORDS = "records";

    private final Context context;
    private final long expirationWindow;
    private final SharedPreferences prefs;
    private final List<InstallRecord> records = new ArrayList<>();

    InstallTracker(Context context, long expirationWindow) {
        this.context = context;
        this.expirationWindow = expirationWindow;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        List<InstallRecord> stored = TrackingCodec.parseRecords(
                new ArrayList<>(prefs.getStringSet(KEY_RECORDS, new HashSet<String>())));
        if (stored != null) {
            records.addAll(stored);
        }
    }

    void purgeExpired() {
        long now = System.currentTimeMillis();
        boolean changed = false;
        for (Iterator<InstallRecord> it = records.iterator(); it.hasNext(); ) {
            if (now - it.next().recordedAt > expirationWindow) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    void addRecord(InstallRecord record) {
        purgeExpired();
        records.add(record);
        save();
        ReportBuilder.sendReport(context, EVENT_RECORDED, record);
    }

    /** Reports (with the package's install times when it is installed) and forgets the records of the package. */
    void onPackageRemoved(String packageName) {
        if (packageName == null) {
            return;
        }
        purgeExpired();
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: reported without install times
        }
        boolean changed = false;
        for (Iterator<InstallRecord> it = records.iterator(); it.hasNext(); ) {
            InstallRecord record = it.next();
            if (packageName.equals(record.packageName)) {
                ReportBuilder.sendReportWithPackage(context, EVENT_MATCHED, record, info);
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    private void save() {
        Set<String> texts = new HashSet<>(TrackingCodec.formatRecords(records));
        prefs.edit().putStringSet(KEY_RECORDS, texts).apply();
    }
}
