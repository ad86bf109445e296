/*
 * Gson target for an upgrade reply, holding the new house level, the box balance and the box
 * countdown. Only level and box count have getters; the countdown appears only in equals, hashCode
 * and toString.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class HouseUpgradeResponse {

    @SerializedName(value = "box_countdown")
    private int boxCountDown;
    @SerializedName(value = "box_balance")
    private int houseBoxCount;
    @SerializedName(value = "current_house_level")
    private int houseLevel;

    public final int getHouseLevel() {
        return this.houseLevel;
    }

    public final int getHouseBoxCount() {
        return this.houseBoxCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof HouseUpgradeResponse)) {
                HouseUpgradeResponse cPHouseUpgradeResponse = (HouseUpgradeResponse) other;
                if (this.houseLevel == cPHouseUpgradeResponse.houseLevel) {
                    if (this.houseBoxCount == cPHouseUpgradeResponse.houseBoxCount) {
                        if (this.boxCountDown == cPHouseUpgradeResponse.boxCountDown) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, level 2, 3 boxes and countdown 10 give ((2 * 31) + 3) * 31 + 10 = 2025.
        return (((this.houseLevel * 31) + this.houseBoxCount) * 31) + this.boxCountDown;
    }

    @Override
    public String toString() {
        return "CPHouseUpgradeResponse(houseLevel=" + this.houseLevel + ", houseBoxCount=" + this.houseBoxCount + ", boxCountDown=" + this.boxCountDown + ")";
    }
}
