package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the response structure after claiming a treasure box.
 * <p>
 * This class defines the type and value of the prize received from the treasure box.
 * </p>
 *
 * @property prizeType Defines the type of the prize in the treasure box.
 * @property prizeValue Represents the value of the prize.
 */
public final class TreasureBoxClaimResponse {

    @SerializedName("prize_type")
    private String prizeType;

    @SerializedName("prize_value")
    private float prizeValue;


    public final String getPrizeType() {
        return this.prizeType;
    }


    public final float getPrizeValue() {
        return this.prizeValue;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof TreasureBoxClaimResponse)) return false;

        TreasureBoxClaimResponse another = (TreasureBoxClaimResponse) other;

        return Checks.areEqual(this.prizeType, another.prizeType)
                && Float.compare(this.prizeValue, another.prizeValue) == 0;
    }


    @Override
    public int hashCode() {
        String type = this.prizeType;
        return (type != null ? type.hashCode() : 0) * 31 + Float.floatToIntBits(this.prizeValue);
    }


    @Override
    public String toString() {
        return "TreasureBoxClaimResponse(prizeType="
                + this.prizeType + ", prizeValue="
                + this.prizeValue + ")";
    }
}
