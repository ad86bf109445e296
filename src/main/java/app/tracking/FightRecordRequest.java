/*
 * Request body for fight records, serialized by Gson under the keys "time_zone" and "limit". It
 * behaves as a value: equals compares both fields, with a null time zone matching only another
 * null. hashCode is the time zone's hash times 31 plus limit, so equal requests hash alike.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class FightRecordRequest {
    @SerializedName(value = "time_zone")
    private final String timeZone;
    @SerializedName(value = "limit")
    private final int limit;

    public FightRecordRequest(String timeZone, int limit) {
        this.timeZone = timeZone;
        this.limit = limit;
    }

    // Bit 0 of mask selects the default time zone.
    public FightRecordRequest(String timeZone, int limit, int mask, ConstructorMarker marker) {
        // Example: mask 1 ignores the timeZone argument and uses DateFormats.gmtOffset(), while
        // mask 0 keeps the argument.
        this((mask & 1) != 0 ? DateFormats.gmtOffset() : timeZone, limit);
    }

    @Override
    public String toString() {
        return "FightRecordRequest(timeZone=" + this.timeZone + ", limit=" + this.limit + ")";
    }

    @Override
    public int hashCode() {
        String str = this.timeZone;
        return ((str != null ? str.hashCode() : 0) * 31) + this.limit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FightRecordRequest) {
                FightRecordRequest fightRecordRequest = (FightRecordRequest) obj;
                return Checks.areEqual(this.timeZone, fightRecordRequest.timeZone) && this.limit == fightRecordRequest.limit;
            }
            return false;
        }
        return true;
    }
}
