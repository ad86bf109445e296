/*
 * Gson model of the dice and house state in a server reply. Each JSON key maps to one field.
 * equals and hashCode compare all seven fields, and toString labels them with its own names.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DiceInfo {
    @SerializedName(value = "dice_balance")
    private int diceBalance;
    @SerializedName(value = "next_house_prize")
    private long nextHousePrize;
    /**
     * Has no getter, but rewardedDice still takes part in equals, hashCode and toString. Two
     * replies that differ only here are therefore unequal.
     */
    @SerializedName(value = "rewarded_dice")
    private int rewardedDice;
    @SerializedName(value = "dice_video_available")
    private Boolean diceVideoAvailable;
    @SerializedName(value = "default_dice_balance")
    private int defaultDiceBalance;
    @SerializedName(value = "current_house_level")
    private int currentHouseLevel;
    @SerializedName(value = "box_balance")
    private int boxBalance;

    public final int getDiceBalance() {
        return this.diceBalance;
    }

    public final int getDefaultDiceBalance() {
        return this.defaultDiceBalance;
    }

    public final Boolean getDiceVideoAvailable() {
        return this.diceVideoAvailable;
    }

    public final int getCurrentHouseLevel() {
        return this.currentHouseLevel;
    }

    public final long getNextHousePrize() {
        return this.nextHousePrize;
    }

    public final int getBoxBalance() {
        return this.boxBalance;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiceInfo) {
                DiceInfo info = (DiceInfo)other;
                // Uses the null-aware Checks.areEqual only for the Boolean field, so two null
                // flags count as equal. The other fields are primitives compared with ==.
                if (this.diceBalance == info.diceBalance && this.defaultDiceBalance == info.defaultDiceBalance && Checks.areEqual(this.diceVideoAvailable, info.diceVideoAvailable) && this.rewardedDice == info.rewardedDice && this.currentHouseLevel == info.currentHouseLevel && this.nextHousePrize == info.nextHousePrize && this.boxBalance == info.boxBalance) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Boolean diceVideoAvailable = this.diceVideoAvailable;
        // Folds the fields in a fixed order, multiplying by 31 between steps and using 0 for a
        // null flag. With diceBalance 1 and every other field 0 or null, the result is 31^6 =
        // 887503681. nextHousePrize goes in through Long's hashCode, which folds its high and low
        // 32 bits.
        return ((((((this.diceBalance * 31 + this.defaultDiceBalance) * 31 + (diceVideoAvailable != null ? diceVideoAvailable.hashCode() : 0)) * 31 + this.rewardedDice) * 31 + this.currentHouseLevel) * 31 + Long.valueOf(this.nextHousePrize).hashCode()) * 31) + this.boxBalance;
    }

    @Override
    public String toString() {
        // The labels differ from the JSON keys. diceCount is dice_balance, diceTotal is
        // default_dice_balance, housePrice is next_house_prize.
        return "CPDiceInfo(diceCount=" + this.diceBalance + ", diceTotal=" + this.defaultDiceBalance + ", canDiceReward=" + this.diceVideoAvailable + ", rewardedDice=" + this.rewardedDice + ", houseLevel=" + this.currentHouseLevel + ", housePrice=" + this.nextHousePrize + ", boxCount=" + this.boxBalance + ")";
    }
}
