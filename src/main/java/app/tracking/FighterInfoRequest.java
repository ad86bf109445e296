/*
 * Request body for fetching fighter configuration, which Gson writes as trigger_type and
 * time_zone, with value equality over both fields. The nested Companion declares no members of its
 * own.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class FighterInfoRequest {
    public static final Companion Companion = new Companion((ConstructorMarker) null);
    @SerializedName("trigger_type")
    private final String triggerType;
    @SerializedName("time_zone")
    private final String timeZone;

    /**
     * Both arguments must be non-null, and a null throws from the parameter check.
     */
    public FighterInfoRequest(String triggerType, String timeZone) {
        Checks.checkNotNullParameter(triggerType, "triggerType");
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.triggerType = triggerType;
        this.timeZone = timeZone;
    }

    public FighterInfoRequest(String triggerType, String timeZone, int mask, ConstructorMarker marker) {
        // Bit 2 of mask replaces timeZone with the current GMT offset from DateFormats. Otherwise
        // the passed value is kept.
        this(triggerType, (mask & 2) != 0 ? DateFormats.gmtOffset() : timeZone);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FighterInfoRequest) {
                FighterInfoRequest fighterInfoRequest = (FighterInfoRequest) other;
                return Checks.areEqual((Object) this.triggerType, (Object) fighterInfoRequest.triggerType) && Checks.areEqual((Object) this.timeZone, (Object) fighterInfoRequest.timeZone);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        int result2 = 0;
        String str = this.triggerType;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        // Fields combine as hash(triggerType) * 31 + hash(timeZone), with null counting as 0.
        int result4 = result * 31;
        String str2 = this.timeZone;
        if (str2 != null) {
            result2 = str2.hashCode();
        }
        return result4 + result2;
    }

    @Override
    public String toString() {
        return "FighterInfoRequest(triggerType=" + this.triggerType + ", timeZone=" + this.timeZone + ")";
    }
}
