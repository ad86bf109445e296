/*
 * Server reply to a result upload, giving the prize type and value, with value equality.
 * ReportSuccessConsumer stores it on a win and shows the prize when the type is non-null.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class FightResultResponse {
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
        if (this != other) {
            if (other instanceof FightResultResponse) {
                FightResultResponse fightResultResponse = (FightResultResponse) other;
                // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0,
                // which matches the floatToIntBits hash below.
                return Checks.areEqual((Object) this.prizeType, (Object) fightResultResponse.prizeType) && Float.compare(this.prizeValue, fightResultResponse.prizeValue) == 0;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.prizeType;
        return ((str != null ? str.hashCode() : 0) * 31) + Float.floatToIntBits(this.prizeValue);
    }

    @Override
    public String toString() {
        return "FightResultResponse(prizeType=" + this.prizeType + ", prizeValue=" + this.prizeValue + ")";
    }
}
