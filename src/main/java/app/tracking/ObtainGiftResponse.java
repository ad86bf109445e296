package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the response containing prize information.
 */
public final class ObtainGiftResponse {

    @SerializedName("prize_info")
    private PrizeInfo data;

    /**
     * Gets the prize information.
     *
     * @return The {@link PrizeInfo} object containing details about the prize.
     */
    public final PrizeInfo getData() {
        return this.data;
    }

    /**
     * Compares this object with another for equality.
     *
     * @param other The object to compare with.
     * @return True if the objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObtainGiftResponse)) return false;

        return Checks.areEqual(this.data, ((ObtainGiftResponse) other).data);
    }

    /**
     * Returns the hash code of this object.
     *
     * @return The hash code of the object.
     */
    @Override
    public int hashCode() {
        PrizeInfo info = this.data;
        return info != null ? info.hashCode() : 0;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return A string describing the object.
     */
    @Override
    public String toString() {
        return "ObtainGiftResponse(data=" + this.data + ")";
    }
}
