/*
 * Formats the current time, yesterday and a given timestamp as strings with Locale.US patterns,
 * and builds a GMT offset label for the default time zone. Each call creates its own
 * SimpleDateFormat in the device's default time zone, so no formatter is shared between threads.
 */
package app.tracking;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormats {
    public static final DateFormats INSTANCE = new DateFormats();

    private DateFormats() {
    }

    public static final String formatDay() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String result = format.format(date);
        Checks.checkValue(result, "sdf.format(date)");
        return result;
    }

    /** Today as yyyy-MM-dd. */
    public static final String getNow() {
        return formatDay();
    }

    /** The day before today as yyyy-MM-dd. */
    public static final String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into the month and year fields, so on the first day of a month this
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(calendar.getTime());
    }

    public static final String formatDayCompact() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String result = format.format(date);
        Checks.checkValue(result, "sdf.format(date)");
        return result;
    }

    public static final String gmtOffset() {
        Calendar calendar = Calendar.getInstance();
        // The zone and daylight offsets in milliseconds are summed, so the label includes daylight
        // saving whenever it is in effect.
        int offsetMillis = calendar.get(Calendar.DST_OFFSET)
                + calendar.get(Calendar.ZONE_OFFSET);
        Formatter2 stringStatics = Formatter2.INSTANCE;
        Locale locale = Locale.US;
        Checks.checkValue(locale, "Locale.US");
        // Worked example: an offsetMillis of 19800000 gives 330 minutes, printed as +05:30. An
        // offsetMillis of -12600000 gives 210 minutes with sign -, printed as -03:30, so the
        // method returns GMT-03:30.
        long totalMinutes = Math.abs((long) offsetMillis) / 60000L;
        Object[] args = {offsetMillis < 0 ? "-" : "+", totalMinutes / 60L, totalMinutes % 60L};
        String offset = String.format(locale, "%s%02d:%02d", Arrays.copyOf(args, args.length));
        Checks.checkValue(offset, "java.lang.String.format(locale, format, *args)");
        String timeZone = "GMT" + offset;
        return timeZone;
    }

    public static final String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
        String result = format.format(date);
        Checks.checkValue(result, "sdf.format(date)");
        return result;
    }
}
