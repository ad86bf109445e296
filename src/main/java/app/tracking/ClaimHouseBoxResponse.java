/*
 * Gson target for the box-claim reply, holding the remaining box balance and the list of prizes.
 * Gson fills the fields by reflection, so they have no setters, and prizeList stays null when the
 * reply has no "prize_list". Equality and hashing cover both fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class ClaimHouseBoxResponse {

    @SerializedName(value = "box_balance")
    private int boxBalance;
    @SerializedName(value = "prize_list")
    private ArrayList<BoxInfo> prizeList;

    public final int getBoxBalance() {
        return this.boxBalance;
    }

    public final ArrayList<BoxInfo> getPrizeList() {
        // Returns the stored list itself, which may be null.
        return this.prizeList;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof ClaimHouseBoxResponse)) {
                ClaimHouseBoxResponse cPClaimHouseBoxResponse = (ClaimHouseBoxResponse) other;
                if (this.boxBalance == cPClaimHouseBoxResponse.boxBalance && Checks.areEqual(this.prizeList, cPClaimHouseBoxResponse.prizeList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of the balance is the balance itself, so the result is 31 * boxBalance
        // + hash(prizeList).
        int hashCode = Integer.valueOf(this.boxBalance).hashCode() * 31;
        ArrayList<BoxInfo> arrayList = this.prizeList;
        return hashCode + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CPClaimHouseBoxResponse(boxBalance=" + this.boxBalance + ", prizeList=" + this.prizeList + ")";
    }
}
