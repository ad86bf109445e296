/*
 * Gson model of the house list reply: the HouseListItem entries under house_list and
 * current_house_level, with equality and hashing over both.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class CPHouseListResponse {
    @SerializedName("house_list")
    private ArrayList<HouseListItem> houseList;
    @SerializedName("current_house_level")
    private int currentHouseLevel;

    public final int getCurrentHouseLevel() {
        return this.currentHouseLevel;
    }

    /**
     * Returns the held ArrayList itself, not a copy, so a caller's changes show up in this
     * response. It is null when the reply had no house_list.
     */
    public final ArrayList<HouseListItem> getHouseList() {
        return this.houseList;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPHouseListResponse) {
                CPHouseListResponse response = (CPHouseListResponse) other;
                if (this.currentHouseLevel == response.currentHouseLevel && Checks.areEqual(this.houseList, response.houseList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.currentHouseLevel;
        ArrayList<HouseListItem> items = this.houseList;
        // Level first, then list. For example, level 2 with a null list hashes to 2*31+0 = 62.
        return (result * 31) + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CPHouseListResponse(currentHouseLevel=" + this.currentHouseLevel + ", houseList=" + this.houseList + ")";
    }
}
