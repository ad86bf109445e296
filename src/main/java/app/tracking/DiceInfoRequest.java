/*
 * Request body for dice info, serialized by Gson as time_zone and with_house. The no-argument
 * constructor passes mask 3 to the mask constructor, which substitutes the GMT offset and true for
 * both fields. equals and hashCode compare both fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DiceInfoRequest {
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("with_house")
    private final boolean withHouse;

    public DiceInfoRequest() {
        // Mask 3 sets bits 1 and 2, so both placeholder arguments are ignored and the result is
        // (DateFormats.gmtOffset(), true).
        this((String) null, false, 3, (ConstructorMarker) null);
    }

    public DiceInfoRequest(String timeZone, boolean withHouse) {
        // A null time zone is rejected here. The defaulting path only avoids this when bit 1 is
        // set, because then the GMT offset replaces the argument before this call.
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.timeZone = timeZone;
        this.withHouse = withHouse;
    }

    // Bits of the mask select the default time zone and withHouse = true
    public DiceInfoRequest(String timeZone, boolean withHouse, int i, ConstructorMarker defaultConstructorMarker) {
        // Each bit replaces one argument: bit 1 the time zone and bit 2 withHouse. For example,
        // mask 2 with ("UTC", false) yields ("UTC", true).
        this((i & 1) != 0 ? DateFormats.gmtOffset() : timeZone, (i & 2) != 0 ? true : withHouse);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiceInfoRequest) {
                DiceInfoRequest diceInfoRequest = (DiceInfoRequest) other;
                if (Checks.areEqual((Object) this.timeZone, (Object) diceInfoRequest.timeZone)) {
                    if (this.withHouse == diceInfoRequest.withHouse) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String zone = this.timeZone;
        // Uses the usual 31-multiplier combination: the zone hash times 31, plus 1 when withHouse
        // is true or 0 when it is false.
        int hashCode = (zone != null ? zone.hashCode() : 0) * 31;
        boolean house = this.withHouse;
        if (house) {
            house = true;
        }
        return hashCode + (house ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DiceInfoRequest(timeZone=" + this.timeZone + ", withHouse=" + this.withHouse + ")";
    }
}
