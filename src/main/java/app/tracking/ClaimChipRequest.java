/*
 * Request body for claiming a chip, which Gson writes as type, time_zone and version, with value
 * equality. The no-argument constructor goes through the mask constructor with every default
 * applied.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class ClaimChipRequest {
    @SerializedName("type")
    private final int type;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("version")
    private final String version;

    /**
     * timeZone and version must be non-null, and a null throws from the parameter check.
     */
    public ClaimChipRequest(int type, String timeZone, String version) {
        Checks.checkNotNullParameter(timeZone, "timeZone");
        Checks.checkNotNullParameter(version, "version");
        this.type = type;
        this.timeZone = timeZone;
        this.version = version;
    }

    public ClaimChipRequest(int type, String timeZone, String version, int mask, ConstructorMarker marker) {
        // Each mask bit replaces one argument: bit 1 sets type to 0, bit 2 takes the current GMT
        // offset from DateFormats, and bit 4 sets version to "v2".
        this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? DateFormats.gmtOffset() : timeZone, (mask & 4) != 0 ? "v2" : version);
    }

    public ClaimChipRequest() {
        // Mask 7 sets all three bits, so this builds type 0, the current GMT offset and version
        // "v2". The null arguments are never used.
        this(0, (String) null, (String) null, 7, (ConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClaimChipRequest) {
                ClaimChipRequest claimChipRequest = (ClaimChipRequest) other;
                return (this.type == claimChipRequest.type) && Checks.areEqual((Object) this.timeZone, (Object) claimChipRequest.timeZone) && Checks.areEqual((Object) this.version, (Object) claimChipRequest.version);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        // Standard 31-multiplier chain in the field order type, timeZone, version, with null
        // strings counted as 0.
        int result2 = this.type * 31;
        int i = 0;
        String str = this.timeZone;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        int result3 = (result2 + result) * 31;
        String str2 = this.version;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return result3 + i;
    }

    @Override
    public String toString() {
        return "ClaimChipRequest(type=" + this.type + ", timeZone=" + this.timeZone + ", version=" + this.version + ")";
    }
}
