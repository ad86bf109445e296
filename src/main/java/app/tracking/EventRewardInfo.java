/*
 * Gson model shared by the claimEventReward and consumeDiamond replies in BonusRepository. It
 * holds a prize type and value, the diamond balance and any extra tarot prizes. Every field is a
 * reference type, so each stays null when its key is missing from the JSON. Callers must check for
 * null before unboxing prizeValue or diamondBalance. equals, hashCode and toString cover all four
 * fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class EventRewardInfo {
    @SerializedName("prize_type")
    private String prizeType;
    @SerializedName("prize_value")
    private Float prizeValue;
    @SerializedName("diamond_balance")
    private Integer diamondBalance;
    @SerializedName("tarot_other_prizes")
    private ArrayList<TarotPokerRewardItem> tarotRewards;

    public final String getPrizeType() {
        return this.prizeType;
    }

    public final Float getPrizeValue() {
        return this.prizeValue;
    }

    public final Integer getDiamondBalance() {
        return this.diamondBalance;
    }

    /** Same as getDiamondBalance(); the road block screen reads it under this name. */
    public final Integer getDiamonds() {
        return this.diamondBalance;
    }

    /**
     * Returns the held list itself, not a copy. It is null when tarot_other_prizes is absent.
     */
    public final ArrayList<TarotPokerRewardItem> getTarotRewards() {
        return this.tarotRewards;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventRewardInfo) {
                EventRewardInfo info = (EventRewardInfo) other;
                if (Checks.areEqual(this.prizeType, info.prizeType) && Checks.areEqual(this.prizeValue, info.prizeValue) && Checks.areEqual(this.diamondBalance, info.diamondBalance) && Checks.areEqual(this.tarotRewards, info.tarotRewards)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.prizeType;
        // Each null field adds 0 before the next multiply by 31, so an instance with all four
        // fields null hashes to 0.
        int result = ((type != null ? type.hashCode() : 0) * 31) + (this.prizeValue != null ? this.prizeValue.hashCode() : 0);
        Integer balance = this.diamondBalance;
        result = (result * 31) + (balance != null ? balance.hashCode() : 0);
        ArrayList<TarotPokerRewardItem> rewards = this.tarotRewards;
        return (result * 31) + (rewards != null ? rewards.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EventRewardInfo(prizeType=" + this.prizeType + ", prizeValue=" + this.prizeValue + ", diamondBalance=" + this.diamondBalance + ", tarotRewards=" + this.tarotRewards + ")";
    }
}
