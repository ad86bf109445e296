/*
 * Gson-mapped prize entry with a type, an optional value and a picked flag. It has value equality
 * over all three fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class TarotPokerRewardItem extends Object {
    /**
     * The JSON names differ from the field names, so renaming a field keeps the wire format as
     * long as the annotation stays.
     */
    @SerializedName("prize_type")
    private String prizeType;
    @SerializedName("prize_value")
    private Float prizeValue;
    @SerializedName("picked")
    private boolean picked;

    @Override
    public String toString() {
        return "TarotPokerRewardItem(prizeType=" + prizeType + ", prizeValue=" + prizeValue + ", picked=" + picked + ")";
    }

    /**
     * Combines the fields in the same order that equals compares them, with 31 as multiplier and 0
     * for null. With both fields null and picked true: (0*31+0)*31+1 = 1.
     */
    @Override
    public int hashCode() {
        int result = (prizeType != null) ? prizeType.hashCode() : 0;
        result = result * 31 + ((prizeValue != null) ? prizeValue.hashCode() : 0);
        return result * 31 + (picked ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another TarotPokerRewardItem can be equal; any other type, or null, gives false.
        if (other instanceof TarotPokerRewardItem) {
            TarotPokerRewardItem item = (TarotPokerRewardItem) other;
            return Checks.areEqual(prizeType, item.prizeType) && Checks.areEqual(prizeValue, item.prizeValue) && picked == item.picked;
        }
        return false;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public Float getPrizeValue() {
        return prizeValue;
    }

}
