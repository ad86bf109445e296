/*
 * Request body for a house upgrade, holding the target level and the device time zone, serialized
 * as "next_level" and "time_zone". The no-argument constructor goes through the mask constructor
 * to fill in both defaults.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class HouseRequest {

    @SerializedName(value = "next_level")
    private final int nextLevel;
    @SerializedName(value = "time_zone")
    private final String timeZone;

    public HouseRequest(int nextLevel, String timeZone) {
        Checks.paramNotNull(timeZone, "timeZone");
        this.nextLevel = nextLevel;
        this.timeZone = timeZone;
    }

    /**
     * Bit 1 of i2 replaces i with level 0, and bit 2 replaces str with DateFormats.gmtOffset().
     * For example, i2 = 2 keeps the given level but fills in the time zone.
     */
    public HouseRequest(int i, String str, int i2, ConstructorMarker constructorMarker) {
        this((i2 & 1) != 0 ? 0 : i, (i2 & 2) != 0 ? DateFormats.gmtOffset() : str);
    }

    public HouseRequest() {
        this(0, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof HouseRequest)) {
                HouseRequest cPHouseRequest = (HouseRequest) other;
                if (this.nextLevel == cPHouseRequest.nextLevel && Checks.areEqual(this.timeZone, cPHouseRequest.timeZone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 * nextLevel + hash(timeZone), where null counts as 0.
        return (Integer.valueOf(this.nextLevel).hashCode() * 31) + (this.timeZone != null ? this.timeZone.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CPHouseRequest(level=" + this.nextLevel + ", timeZone=" + this.timeZone + ")";
    }
}
