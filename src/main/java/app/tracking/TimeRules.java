/*
 * Holds a placement's daily time windows, a daily limit and an on/off flag, built from either an
 * AdConfig3 or a ResultHolder. It answers which window applies at a given time. Windows that fail
 * to parse are skipped and the rest are sorted. Both lookups return the first match in that order
 * and otherwise fall back to the first window moved one day ahead.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class TimeRules {
    /**
     * May be empty, in which case both lookups return null.
     */
    private final ArrayList<DailyTimeWindow> windows;
    private boolean enabled;
    /**
     * Stays 0 when unset or unparseable; ActionScheduler treats 0 as no limit.
     */
    private int limit;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public TimeRules(AdConfig3 config) {
        Checks.checkParameterIsNotNull(config, StringDecoder.decode(""));
        this.windows = new ArrayList<>();
        this.enabled = config.getAutoCache();
        String rb1 = config.getRbTime();
        if (rb1 != null) {
            CharSequence sequence = (CharSequence) rb1;

            List<String> parts = new Regex(StringDecoder.decode("")).split(sequence, 0);
            // Drop trailing empty entries left by the split
            List<String> trimmed = CollectionsKt.emptyList();
            if (!parts.isEmpty()) {
                ListIterator<String> iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        // Keeps every part up to the last non-empty one, e.g. three parts whose
                        // last is empty leave two. If every part is empty, trimmed stays empty and
                        // no window is added.
                        trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] values = trimmed.toArray(new String[0]);

            for (String range : values) {
                try {
                    this.windows.add(new DailyTimeWindow(range));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sorted by DailyTimeWindow's natural order, and both lookups scan in this order.
            Collections.sort((List) this.windows);
        }

        rb1 = config.getRbLimit();
        // An empty or missing value leaves the limit at 0; a non-numeric value is logged and also
        // leaves 0.
        if (!TextUtils.isEmpty((CharSequence) rb1)) {
            try {
                if (rb1 == null) {
                    Checks.throwNpe();
                }

                Integer parsed = Integer.valueOf(rb1);
                Checks.checkExpressionValueIsNotNull(parsed, StringDecoder.decode(""));
                this.limit = parsed.intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    public TimeRules(ResultHolder result) {
        Checks.checkParameterIsNotNull(result, StringDecoder.decode(""));
        this.windows = new ArrayList<>();
        this.enabled = result.isOk();
        String[] names = result.getNames();
        if (names != null) {
            for (String range : names) {
                try {
                    this.windows.add(new DailyTimeWindow(range));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Collections.sort((List) this.windows);
        }

        // Here the limit is taken straight from the result's code, with no parsing.
        this.limit = result.getCode();
    }

    public final int getLimit() {
        return this.limit;
    }

    /**
     * Gives [start, end] in millis. A window that contains timestamp gives [timestamp, its end]; a
     * window that starts later today gives its own bounds; past the last window, the first window
     * is moved a day ahead. E.g. with 09:00–12:00 and 14:00–16:00: 10:00 gives [10:00, 12:00],
     * 13:00 gives [14:00, 16:00], and 17:00 gives tomorrow's [09:00, 12:00].
     */
    public final long[] findActiveWindow(long timestamp) {
        if (this.windows.isEmpty()) {
            return null;
        }
        long[] timestamps = new long[2];

        for (DailyTimeWindow window : this.windows) {
            if (window.isBeforeStart(timestamp)) {
                timestamps[0] = window.todayStartMillis();
                timestamps[1] = window.todayEndMillis();
                return timestamps;
            }

            if (window.contains(timestamp)) {
                timestamps[0] = timestamp;
                timestamps[1] = window.todayEndMillis();
                return timestamps;
            }
        }

        DailyTimeWindow first = (DailyTimeWindow) this.windows.get(0);
        Checks.checkExpressionValueIsNotNull(first, StringDecoder.decode(""));
        // The day is added as a fixed 86400000 ms to today's bounds.
        long oneDayMills = TimeUnit.DAYS.toMillis(1L);
        timestamps[0] = first.todayStartMillis() + oneDayMills;
        timestamps[1] = first.todayEndMillis() + oneDayMills;
        return timestamps;
    }

    /**
     * Like findActiveWindow, but a window already under way is passed over; at 10:00 in that
     * example it gives [14:00, 16:00].
     */
    public final long[] findWindow(long timestamp) {
        if (this.windows.isEmpty()) {
            return null;
        }
        long[] timestamps = new long[2];

        for (DailyTimeWindow window : this.windows) {
            if (window.isBeforeStart(timestamp)) {
                timestamps[0] = window.todayStartMillis();
                timestamps[1] = window.todayEndMillis();
                return timestamps;
            }
        }

        DailyTimeWindow first = (DailyTimeWindow) this.windows.get(0);
        Checks.checkExpressionValueIsNotNull(first, StringDecoder.decode(""));
        long oneDayMills = TimeUnit.DAYS.toMillis(1L);
        timestamps[0] = first.todayStartMillis() + oneDayMills;
        timestamps[1] = first.todayEndMillis() + oneDayMills;
        return timestamps;
    }
}
