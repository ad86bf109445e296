/*
 * Gson model of the spin-double reply: prize_type fills prizeType, new_value fills prizeValue and
 * rate fills prizeRate. It has value equality, hashing and a readable toString.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class CPDoubleRewardResponse {
    @SerializedName("prize_type")
    private String prizeType;
    @SerializedName("new_value")
    private float prizeValue;
    @SerializedName("rate")
    private float prizeRate;

    public final String getPrizeType() {
        return this.prizeType;
    }

    public final float getPrizeValue() {
        return this.prizeValue;
    }

    public final float getPrizeRate() {
        return this.prizeRate;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPDoubleRewardResponse) {
                CPDoubleRewardResponse response = (CPDoubleRewardResponse) other;
                // prizeType stays null when the JSON lacks the key. The two floats go through
                // Float.compare, so NaN matches NaN.
                if (Checks.areEqual((Object) this.prizeType, (Object) response.prizeType) && Float.compare(this.prizeValue, response.prizeValue) == 0 && Float.compare(this.prizeRate, response.prizeRate) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.prizeType;
        // A null prizeType adds 0. So a null type with prizeValue 0.0f and prizeRate 0.0f hashes
        // to 0.
        return ((((type != null ? type.hashCode() : 0) * 31) + Float.floatToIntBits(this.prizeValue)) * 31) + Float.floatToIntBits(this.prizeRate);
    }

    @Override
    public String toString() {
        return "CPDoubleRewardResponse(prizeType=" + this.prizeType + ", prizeValue=" + this.prizeValue + ", prizeRate=" + this.prizeRate + ")";
    }
}
