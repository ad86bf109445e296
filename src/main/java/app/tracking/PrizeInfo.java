/*
 * Gson-mapped value read from the prize_type, prize_value and balance JSON fields. equals and
 * hashCode both cover all three fields, and toString lists them in the same order.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class PrizeInfo {
    public final String getPrizeType() {
        return this.prizeType;
    }

    public final Float getPrizeValue() {
        return this.prizeValue;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; any other object must be a PrizeInfo with all three
        // fields equal.
        if (this != o) {
            if (o instanceof PrizeInfo) {
                PrizeInfo other = (PrizeInfo) o;
                if (Checks.areEqual((Object) prizeType, (Object) other.prizeType) && Checks.areEqual(prizeValue, other.prizeValue) && Checks.areEqual(balance, other.balance)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String prizeType = this.prizeType;
        // Null fields count as 0, so an all-null instance hashes to (0*31+0)*31+0 = 0.
        int result = (prizeType != null ? prizeType.hashCode() : 0) * 31;
        Float prizeValue = this.prizeValue;
        int result1 = (result + (prizeValue != null ? prizeValue.hashCode() : 0)) * 31;
        Float balance = this.balance;
        return result1 + (balance != null ? balance.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PrizeInfo(prizeType=" + prizeType + ", prizeValue=" + prizeValue + ", balance=" + balance + ")";
    }

    @SerializedName("prize_type")
    private String prizeType;
    @SerializedName("prize_value")
    private Float prizeValue;
    @SerializedName("balance")
    private Float balance;
}
