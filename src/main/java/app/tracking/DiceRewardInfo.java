/*
 * Gson-mapped value holder for dice reward data, with value equality over all three fields and a
 * matching hash code.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DiceRewardInfo {
    /**
     * Gson fills these fields from the JSON keys named in each annotation, not from the field
     * names.
     */
    @SerializedName(
            value = "dice_balance"
    )
    private int diceCount;
    @SerializedName(
            value = "dice_video_available"
    )
    private Boolean canDiceReward;
    @SerializedName(
            value = "rewarded_dice"
    )
    private int rewardedDice;

    public final int getDiceCount() {
        return this.diceCount;
    }

    public final Boolean getCanDiceReward() {
        return this.canDiceReward;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiceRewardInfo) {
                DiceRewardInfo info = (DiceRewardInfo) other;
                // The Boolean flag may be null, so it is compared through Checks.areEqual while
                // the ints use ==.
                if (this.diceCount == info.diceCount && Checks.areEqual(this.canDiceReward, info.canDiceReward) && this.rewardedDice == info.rewardedDice) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int hash = this.diceCount * 31;
        Boolean canReward = this.canDiceReward;
        // Example: diceCount 2, a null flag and rewardedDice 5 give (62 + 0) * 31 + 5 = 1927.
        return (hash + (canReward != null ? canReward.hashCode() : 0)) * 31 + this.rewardedDice;
    }

    public String toString() {
        return "CPDiceRewardInfo(diceCount=" + this.diceCount + ", canDiceReward=" + this.canDiceReward + ", rewardedDice=" + this.rewardedDice + ")";
    }
}
