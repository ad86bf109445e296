/*
 * Request body for claiming a house box, which Gson serializes under the keys "time_zone" and
 * "support_types". Callers either pass both values, which must not be null, or use the no-argument
 * constructor, which goes through the mask constructor to fill in defaults. equals, hashCode and
 * toString compare and print both fields, so the class behaves as a value type.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ClaimHouseBoxRequest {

    @SerializedName(value = "time_zone")
    private final String timeZone;
    @SerializedName(value = "support_types")
    private final List<String> supportTypes;

    public ClaimHouseBoxRequest(List<String> supportTypes, String timeZone) {
        Checks.paramNotNull(supportTypes, "supportTypes");
        Checks.paramNotNull(timeZone, "timeZone");
        this.supportTypes = supportTypes;
        this.timeZone = timeZone;
    }

    /**
     * Each set bit in i replaces one argument with its default. Bit 1 gives the list "coin",
     * "pcoin", "dice", and bit 2 gives DateFormats.gmtOffset(). For example, i = 3 ignores both
     * list and str.
     */
    public ClaimHouseBoxRequest(List list, String str, int i, ConstructorMarker constructorMarker) {
        this((i & 1) != 0 ? (List) ListUtils.listOf(new String[]{"coin", "pcoin", "dice"}) : list, (i & 2) != 0 ? DateFormats.gmtOffset() : str);
    }

    public ClaimHouseBoxRequest() {
        // Mask 3 sets both bits, so both defaults are used and the nulls never reach the null
        // checks.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof ClaimHouseBoxRequest)) {
                ClaimHouseBoxRequest cPClaimHouseBoxRequest = (ClaimHouseBoxRequest) other;
                if (Checks.areEqual(this.supportTypes, cPClaimHouseBoxRequest.supportTypes) && Checks.areEqual(this.timeZone, cPClaimHouseBoxRequest.timeZone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> list = this.supportTypes;
        // The result is 31 * hash(supportTypes) + hash(timeZone), where null counts as 0.
        int hashCode = ((list != null ? list.hashCode() : 0) * 31);
        String str = this.timeZone;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CPClaimHouseBoxRequest(supportTypes=" + this.supportTypes + ", timeZone=" + this.timeZone + ")";
    }
}
