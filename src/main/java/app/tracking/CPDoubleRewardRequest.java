/*
 * Gson request body for a double-reward call that carries a prize type, a prize value and a time
 * zone string, with value equality over all three fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the request payload for double reward operations.
 * <p>
 * Used to specify a prize type, prize value, and the current time zone.
 * </p>
 *
 * @property prizeType The type of the prize.
 * @property prizeValue The value of the prize.
 * @property timeZone The current time zone info.
 */
public final class CPDoubleRewardRequest {

    @SerializedName("prize_type")
    private String prizeType;

    @SerializedName("prize_value")
    private float prizeValue;

    @SerializedName("time_zone")
    private final String timeZone;

    public CPDoubleRewardRequest(String prizeType, float prizeValue, String timeZone) {
        // Only timeZone is null-checked; prizeType may be null, and equals and hashCode treat that
        // as hash 0.
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.prizeType = prizeType;
        this.prizeValue = prizeValue;
        this.timeZone = timeZone;
    }


    public CPDoubleRewardRequest(String prizeType, float prizeValue, String timeZone,
                                 int defaultMask, ConstructorMarker marker) {
        // Mask bits choose the defaults: bit 2 sets prizeValue to 0.0F and bit 4 takes the zone
        // from DateFormats.gmtOffset(). No bit replaces prizeType. With mask 6, both the passed
        // value and the passed zone are ignored.
        this(prizeType,
                (defaultMask & 2) != 0 ? 0.0F : prizeValue,
                (defaultMask & 4) != 0 ? DateFormats.gmtOffset() : timeZone);
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPDoubleRewardRequest) {
                CPDoubleRewardRequest another = (CPDoubleRewardRequest) other;
                // Float.compare is used instead of ==, so two NaN values count as equal while 0.0F
                // and -0.0F do not, which keeps equals consistent with floatToIntBits in hashCode.
                return Checks.areEqual(this.prizeType, another.prizeType)
                        && Float.compare(this.prizeValue, another.prizeValue) == 0
                        && Checks.areEqual(this.timeZone, another.timeZone);
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String prizeTypeValue = this.prizeType;
        int typeHash = prizeTypeValue != null
                ? prizeTypeValue.hashCode() : 0;
        // Example: a null prizeType and a prizeValue of 1.0F give 0 * 31 + 1065353216. That sum
        // times 31, plus the zone hash, is returned, and int overflow wraps.
        int result = typeHash * 31 + Float.floatToIntBits(this.prizeValue);
        String timeZoneValue = this.timeZone;
        int timeZoneHash = timeZoneValue != null
                ? timeZoneValue.hashCode() : 0;
        return result * 31 + timeZoneHash;
    }


    @Override
    public String toString() {
        return "CPDoubleRewardRequest(prizeType=" +
                this.prizeType + ", prizeValue=" +
                this.prizeValue + ", timeZone=" +
                this.timeZone + ")";
    }
}
