/*
 * Gson model for a dice-consume reply that carries only the dice_balance value. equals, hashCode
 * and toString all use that single field, and hashCode is the count itself.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DiceConsumeResponse {
    @SerializedName(value = "dice_balance")
    private int diceCount;

    public DiceConsumeResponse(int diceCount) {
        this.diceCount = diceCount;
    }

    /**
     * Passes mask 1, so an instance built without arguments starts at the locally stored count. If
     * Gson builds an instance this way and the reply has no dice_balance, getDiceCount returns the
     * stored value, for example 12.
     */
    public DiceConsumeResponse() {
        this(0, 1, (ConstructorMarker)null);
    }

    public final int getDiceCount() {
        return this.diceCount;
    }

    public DiceConsumeResponse(int diceCount, int mask, ConstructorMarker marker) {
        // Only bit 1 of mask is tested. Mask 1 ignores diceCount and reads
        // DicePrefs.getDiceCount(); mask 0 keeps the argument that was passed.
        this((mask & 1) != 0 ? DicePrefs.INSTANCE.getDiceCount() : diceCount);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiceConsumeResponse) {
                DiceConsumeResponse response = (DiceConsumeResponse)other;
                if (this.diceCount == response.diceCount) {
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
        return this.diceCount;
    }

    @Override
    public String toString() {
        return "CPConsDiceResponse(diceCount=" + this.diceCount + ")";
    }
}
