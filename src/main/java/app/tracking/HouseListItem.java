/*
 * Gson-mapped entry in the house list, holding name, level, box countdown, coin prize and
 * productivity; the name has no getter. equals and hashCode cover all five fields, so two items
 * are equal only when every field matches.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class HouseListItem {

    @SerializedName(value = "box_countdown")
    private int countDown;
    @SerializedName(value = "level")
    private int houseLevel;
    @SerializedName(value = "name")
    private String houseName;
    @SerializedName(value = "coin_prize")
    private long housePrize;
    @SerializedName(value = "productivity")
    private float houseProductivity;

    public final int getCountDown() {
        return this.countDown;
    }

    public final int getHouseLevel() {
        return this.houseLevel;
    }

    public final float getHouseProductivity() {
        return this.houseProductivity;
    }

    public final long getHousePrize() {
        return this.housePrize;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof HouseListItem)) {
                HouseListItem cPHouseListItem = (HouseListItem) other;
                if (Checks.areEqual(this.houseName, cPHouseListItem.houseName)) {
                    if (this.countDown == cPHouseListItem.countDown) {
                        // Float.compare treats NaN as equal to itself and 0.0 as different from
                        // -0.0, unlike ==. This keeps equals consistent with floatToIntBits in
                        // hashCode.
                        if (this.houseLevel == cPHouseListItem.houseLevel && Float.compare(this.houseProductivity, cPHouseListItem.houseProductivity) == 0) {
                            if (this.housePrize == cPHouseListItem.housePrize) {
                                return true;
                            }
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
        String str = this.houseName;
        // Multiplies by 31 at each step, in the order name, countDown, level, productivity bits,
        // prize. Long.hashCode XORs the high and low 32 bits of the prize.
        return ((((((((str != null ? str.hashCode() : 0) * 31) + this.countDown) * 31) + this.houseLevel) * 31) + Float.floatToIntBits(this.houseProductivity)) * 31) + Long.valueOf(this.housePrize).hashCode();
    }

    @Override
    public String toString() {
        return "CPHouseListItem(houseName=" + this.houseName + ", countDown=" + this.countDown + ", houseLevel=" + this.houseLevel + ", houseProductivity=" + this.houseProductivity + ", housePrize=" + this.housePrize + ")";
    }
}
