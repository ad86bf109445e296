/*
 * Formats epoch-millisecond timestamps and Date values as localized date strings, using ICU
 * skeletons on API 24 and above and java.text styles below that. formatDate shows only month and
 * day for dates in the current year and a full date otherwise. formatDateRange applies the same
 * rule to a start and end pair. On older platforms the month-day form comes from stripping the
 * year out of the locale's MEDIUM pattern with stripYearField and scanPattern. A caller-supplied
 * SimpleDateFormat replaces all of these choices.
 */
package app.tracking;

import android.icu.text.DateFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    /**
     * Yields year, abbreviated month and day; below API 24 the MEDIUM style gives the locale's
     * comparable layout.
     */
    public static String formatFullDate(@NonNull Date date,
                                        @NonNull Locale displayLocale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat formatter =
                    android.icu.text.DateFormat.getInstanceForSkeleton("yMMMd", displayLocale);
            return formatter.format(date);
        } else {
            java.text.DateFormat dateFormatter =
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, displayLocale);
            return dateFormatter.format(date);
        }
    }

    /**
     * Same output as formatFullDate minus the year; below API 24 the cast relies on
     * getDateInstance returning a SimpleDateFormat.
     */
    static String formatMonthDay(@NonNull Date date,
                                          @NonNull Locale displayLocale) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat formatter =
                    android.icu.text.DateFormat.getInstanceForSkeleton("MMMd", displayLocale);
            return formatter.format(date);
        } else {
            SimpleDateFormat dateFormatter =
                    (SimpleDateFormat)
                            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, displayLocale);
            String pattern = stripYearField(dateFormatter.toPattern());
            dateFormatter.applyPattern(pattern);
            return dateFormatter.format(date);
        }
    }

    /**
     * Abbreviated weekday, month and day in the default locale; the pre-API-24 FULL style also
     * spells out the year.
     */
    static String formatWeekdayMonthDay(long date) {
        String millisString;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat formatter =
                    android.icu.text.DateFormat.getInstanceForSkeleton("MMMEd", Locale.getDefault());
            millisString = formatter.format(new Date(date));
        } else {
            millisString =
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL, Locale.getDefault())
                            .format(new Date(date));
        }
        return millisString;
    }

    /**
     * Like formatWeekdayMonthDay, but the API 24+ skeleton includes the year as well.
     */
    static String formatFullWeekdayDate(long date) {
        String millisString;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat formatter =
                    android.icu.text.DateFormat.getInstanceForSkeleton("yMMMEd", Locale.getDefault());
            millisString = formatter.format(new Date(date));
        } else {
            millisString =
                    java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL, Locale.getDefault())
                            .format(new Date(date));
        }
        return millisString;
    }

    public static String formatDate(long date) {
        return formatDate(date, null);
    }

    static String formatDate(
            long date,
            @Nullable SimpleDateFormat inputDateFormat) {

        // todayCalendar supplies the current year for the comparison below, and a supplied format
        // short-circuits that comparison entirely.
        Calendar todayCalendar = Calendar.getInstance();
        Locale displayLocale = Locale.getDefault();

        Date date1 = new Date(date);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(date);

        if (inputDateFormat != null) {
            return inputDateFormat.format(date1);
        }

        // Example: a timestamp from earlier this year gives the month-day form, while one from
        // last year gives the full date with year.
        if (todayCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            return formatMonthDay(date1, displayLocale);
        } else {
            return formatFullDate(date1, displayLocale);
        }
    }

    public static Pair<String, String> formatDateRange(
            @Nullable Long start, @Nullable Long end) {
        return formatDateRange(start, end, null);
    }

    static Pair<String, String> formatDateRange(
            @Nullable Long start,
            @Nullable Long end,
            @Nullable SimpleDateFormat inputDateFormat) {
        // When only one end is present, that side alone is formatted with formatDate's own
        // current-year rule and the other stays null.
        if (start == null && end == null) {
            return Pair.create(null, null);
        } else if (start == null) {
            return Pair.create(null, formatDate(end, inputDateFormat));
        } else if (end == null) {
            return Pair.create(formatDate(start, inputDateFormat), null);
        }

        Calendar todayCalendar = Calendar.getInstance();
        Locale displayLocale = Locale.getDefault();

        Date startDate = new Date(start);
        Date endDate = new Date(end);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        if (inputDateFormat != null) {
            return Pair.create(
                    inputDateFormat.format(startDate), inputDateFormat.format(endDate));
        }

        // A range within one year prints the year at most once, on the end, and drops it entirely
        // when that year is the current one. A range spanning two years shows the year on both
        // sides.
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            if (startCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                return Pair.create(
                        formatMonthDay(startDate, displayLocale),
                        formatMonthDay(endDate, displayLocale));
            } else {
                return Pair.create(
                        formatMonthDay(startDate, displayLocale),
                        formatFullDate(endDate, displayLocale));
            }
        } else {
            return Pair.create(
                    formatFullDate(startDate, displayLocale),
                    formatFullDate(endDate, displayLocale));
        }
    }

    @NonNull
    private static String stripYearField(@NonNull String pattern) {
        // The year letters y and Y mark the field to cut; E, M and d are the date fields that
        // bound it.
        String allYearChars = "yY";
        String yearlessDateChars = "EMd";
        // Example for "MMM d, y": the year sits at 7, and the forward scan finds no later date
        // field, returning 8. The backward scan stops at d (4), so the span 5..8 holding ", y"
        // becomes a space and the trimmed result is "MMM d".
        int yearPosition = scanPattern(pattern, allYearChars, 1, 0);
        // A result equal to the length means no year field was found, so the pattern is returned
        // unchanged.
        if (yearPosition >= pattern.length()) {
            return pattern;
        }
        // Example for "y MMM d": the forward scan stops at M (2), so the comma is added. The
        // backward scan runs off the start to -1, so the span 0..2 is cut, giving "MMM d".
        int endPosition = scanPattern(pattern, yearlessDateChars, 1, yearPosition);
        // When a date field follows the year, the backward scan also stops at a comma.
        if (endPosition < pattern.length()) {
            yearlessDateChars = yearlessDateChars + ",";
        }
        int firstDatePatternStartPosition =
                scanPattern(pattern, yearlessDateChars, -1, yearPosition) + 1;
        // String.replace removes every occurrence of that span, and trim drops the spaces left at
        // either end.
        pattern =
                pattern
                        .replace(
                                pattern.substring(firstDatePatternStartPosition, endPosition),
                                " ")
                        .trim();

        return pattern;
    }

    /**
     * Walks from startPosition in steps of scanStep (+1 or -1) until it reaches a character from
     * the given set and returns that index. If it runs off either end it returns pattern.length()
     * or -1.
     */
    private static int scanPattern(
            @NonNull String pattern, @NonNull String allYearDateChars, int scanStep, int startPosition) {
        int currentPosition = startPosition;
        while (currentPosition >= 0
                && currentPosition < pattern.length()
                && allYearDateChars.indexOf(pattern.charAt(currentPosition)) == -1) {
            // Quoted literal text is skipped whole: the inner loop moves to the closing quote and
            // the outer step moves past it, so letters inside quotes never match.
            if (pattern.charAt(currentPosition) == '\'') {
                currentPosition += scanStep;
                while (currentPosition >= 0
                        && currentPosition < pattern.length()
                        && pattern.charAt(currentPosition) != '\'') {
                    currentPosition += scanStep;
                }
            }
            currentPosition += scanStep;
        }

        return currentPosition;
    }
}
