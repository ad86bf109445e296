/*
 * Gson request body for querying daily sign state, carrying a day string and a time zone string.
 * The no-argument constructor fills both from DateFormats.formatDay and DateFormats.gmtOffset, and
 * every path ends in the null-checked two-argument constructor.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DailySignQueryRequest {
    @SerializedName(value = "date")
    private final String date;
    @SerializedName(value = "time_zone")
    private final String timeZone;

    public DailySignQueryRequest(String date, String timeZone) {
        Checks.checkNotNullParameter(date, "date");
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.date = date;
        this.timeZone = timeZone;
    }

    /**
     * Default-argument constructor: mask bit 1 replaces date with DateFormats.formatDay(), bit 2
     * replaces timeZone with DateFormats.gmtOffset(), and the marker is ignored. A null argument
     * whose bit is clear reaches the null checks of the two-argument constructor unchanged.
     */
    public DailySignQueryRequest(String date, String timeZone, int mask,
                                      ConstructorMarker marker) {
        this((mask & 1) != 0 ? DateFormats.formatDay() : date,
            (mask & 2) != 0 ? DateFormats.gmtOffset() : timeZone);
    }

    public DailySignQueryRequest() {
        // Mask 3 sets both bits, so both nulls are replaced before the null checks run.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DailySignQueryRequest) {
                DailySignQueryRequest o = (DailySignQueryRequest) other;
                return Checks.areEqual(this.date, o.date) && Checks.areEqual(this.timeZone, o.timeZone);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String date = this.date;
        // The date hash (0 for null) is multiplied by 31 and the time zone hash is added to it.
        int hash = 0 + (date != null ? date.hashCode() : 0);
        String timeZone = this.timeZone;
        return (hash * 31) + (timeZone != null ? timeZone.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CPDailySignQueryRequest(date=" + this.date + ", timeZone=" + this.timeZone + ")";
    }
}
