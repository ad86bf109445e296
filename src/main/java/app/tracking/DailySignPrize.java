/*
 * Gson-mapped daily sign prize, read from prize_type and prize_value, with value equality and
 * hashing over both fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DailySignPrize {
    @SerializedName(value = "prize_type")
    private String prizeType;
    @SerializedName(value = "prize_value")
    private float rewardCoins;

    public final String getPrizeType() {
        return prizeType;
    }

    public final float getRewardCoins() {
        return rewardCoins;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DailySignPrize) {
                DailySignPrize o = (DailySignPrize) other;
                // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from
                // -0.0f, which matches the floatToIntBits used in hashCode.
                return Checks.areEqual(this.prizeType,o.prizeType) && Float.compare(this.rewardCoins,o.rewardCoins) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String prizeType = this.prizeType;
        // A null type hashes as 0; for example, type null and coins 1.0f give 0 * 31 + 1065353216.
        return ((prizeType != null ? prizeType.hashCode() : 0) * 31) + Float.floatToIntBits(this.rewardCoins);
    }

    @Override
    public String toString() {
        return "CPDailySignEntity(prizeType=" + this.prizeType + ", rewardCoins=" + this.rewardCoins + ")";
    }
}
