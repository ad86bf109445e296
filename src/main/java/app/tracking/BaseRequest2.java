package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Common request body of the game endpoints that need nothing but the caller's time zone.
 */
public final class BaseRequest2 {
    @SerializedName("time_zone")
    private final String timeZone;

    public BaseRequest2(String timeZone) {
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.timeZone = timeZone;
    }

    // Kotlin default-arguments constructor: bit 1 fills in the device GMT offset.
    public BaseRequest2(String timeZone, int defaultMask, ConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? DateFormats.gmtOffset() : timeZone);
    }

    public final String getTimeZone() {
        return this.timeZone;
    }
}
