/*
 * Gson-filled description of the user's house: current level, box countdown, box balance, maximum
 * box amount and the next house prize, each mapped from a snake_case JSON key. There are no
 * setters, and a key missing from the payload leaves its field at the Java default of 0. equals
 * compares all five fields, and hashCode folds them together with the usual multiply-by-31 scheme.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class HouseInfoResponse {
    @SerializedName(value = "next_house_prize")
    private long houseNextPrize;
    @SerializedName(value = "box_countdown")
    private int houseBoxCount;
    @SerializedName(value = "current_house_level")
    private int houseLevel;
    @SerializedName(value = "box_balance")
    private int houseBoxBalance;
    @SerializedName(value = "max_box_amount")
    private int maxBoxAmount;

    public final int getHouseLevel() {
        return this.houseLevel;
    }

    public final int getHouseBoxCount() {
        return this.houseBoxCount;
    }

    public final int getHouseBoxBalance() {
        return this.houseBoxBalance;
    }

    public final long getHouseNextPrize() {
        return this.houseNextPrize;
    }

    public final int getMaxBoxAmount() {
        return this.maxBoxAmount;
    }

    @Override
    public String toString() {
        // The text uses the label CPMyHouseInfoResponse rather than the class name, so logs show
        // that label.
        return "CPMyHouseInfoResponse(houseLevel=" + this.houseLevel + ", houseBoxCount=" + this.houseBoxCount + ", houseBoxBalance=" + this.houseBoxBalance + ", houseNextPrize=" + this.houseNextPrize + ", maxBoxAmount=" + this.maxBoxAmount + ")";
    }

    @Override
    public int hashCode() {
        long prize = this.houseNextPrize;
        // The long prize is folded to an int by XOR of its high and low 32 bits, as Long.hashCode
        // does. The fields are folded in the order level, box count, balance, prize, max amount.
        return (((((((this.houseLevel * 31) + this.houseBoxCount) * 31) + this.houseBoxBalance) * 31) + (int) (prize ^ (prize >>> 32))) * 31) + this.maxBoxAmount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HouseInfoResponse) {
                HouseInfoResponse houseInfoResponse = (HouseInfoResponse) obj;
                return this.houseLevel == houseInfoResponse.houseLevel && this.houseBoxCount == houseInfoResponse.houseBoxCount && this.houseBoxBalance == houseInfoResponse.houseBoxBalance && this.houseNextPrize == houseInfoResponse.houseNextPrize && this.maxBoxAmount == houseInfoResponse.maxBoxAmount;
            }
            return false;
        }
        return true;
    }
}
