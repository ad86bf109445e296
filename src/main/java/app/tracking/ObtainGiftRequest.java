package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the request payload for obtaining a gift.
 * <p>
 * Used to specify the current time zone and the type of gift being requested.
 * The default time zone is obtained from DateUtils2.
 * </p>
 *
 * @param timeZone The current time zone offset.
 * @param type The type of the gift being requested.
 */
public final class ObtainGiftRequest {

    public static final Companion Companion = new Companion((ConstructorMarker) null);

    @SerializedName("time_zone")
    private final String timeZone;

    @SerializedName("type")
    private final String type;

    public ObtainGiftRequest(String timeZone, String type) {
        Checks.checkNotNullParameter(timeZone, "timeZone");
        Checks.checkNotNullParameter(type, "type");
        this.timeZone = timeZone;
        this.type = type;
    }


    public ObtainGiftRequest(String timeZone, String type,
                             int defaultMask, ConstructorMarker marker) {
        this((defaultMask & 1) != 0
                ? DateFormats.gmtOffset() : timeZone, type);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ObtainGiftRequest) {
                ObtainGiftRequest another = (ObtainGiftRequest) other;

                return Checks.areEqual(this.timeZone, another.timeZone)
                        && Checks.areEqual(this.type, another.type);
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        String timeZoneValue = this.timeZone;
        int result = (timeZoneValue != null ? timeZoneValue.hashCode() : 0) * 31;
        String typeValue = this.type;
        int typeHash = (typeValue != null
                ? typeValue.hashCode() : 0);
        return result + typeHash;
    }

    @Override
    public String toString() {
        return "ObtainGiftRequest(timeZone=" + this.timeZone +
                ", type=" + this.type + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
