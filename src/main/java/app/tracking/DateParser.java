/*
 * Parses date strings with one fixed pattern, and registers at most once, while the static flag
 * stays set, an hourly repeating broadcast alarm aimed at this app's own package.
 */
package app.tracking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateParser {
    private static final long INTERVAL_MS = TimeUnit.HOURS.toMillis(1);
    static final String ALARM_ACTION = StringDecoder.decode("");
    private static final String DATE_FORMAT = StringDecoder.decode("");
    private static boolean scheduled;

    /**
     * Returns the epoch, Date(0), when parsing throws or gives null, so callers never get null. A
     * new SimpleDateFormat per call keeps that non-thread-safe class unshared.
     */
    static Date parseDate(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(str);
        } catch (Exception unused) {
        }
        return date == null ? new Date(0) : date;
    }

    public static void schedule(Context context, String str) {
        if (!scheduled) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
            if (alarmManager != null) {
                try {
                    // Type 1 is AlarmManager.RTC, wall-clock time that does not wake the device.
                    // The first fire is 20,000 ms from now, then every 3,600,000 ms.
                    alarmManager.setRepeating(1, System.currentTimeMillis() + 20000, INTERVAL_MS, buildPendingIntent(context));
                } catch (Exception unused) {
                    // A failed registration leaves scheduled false, so a later call retries. A
                    // null AlarmManager still sets the flag.
                    return;
                }
            }
            scheduled = true;
        }
    }

    private static PendingIntent buildPendingIntent(Context context) {
        Intent intent = new Intent(ALARM_ACTION);
        intent.setPackage(context.getPackageName());
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so a matching PendingIntent is updated
        // rather than duplicated.
        return PendingIntent.getBroadcast(context, 0, intent, 134217728);
    }
}
