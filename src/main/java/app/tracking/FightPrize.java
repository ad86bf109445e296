/*
 * Immutable pair of a prize type and its numeric value, which Gson maps to prize_type and
 * prize_value.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class FightPrize {
    @SerializedName("prize_type")
    private final String prizeType;
    @SerializedName("prize_value")
    private final float prizeValue;

    public FightPrize(String prizeType, float prizeValue) {
        this.prizeType = prizeType;
        this.prizeValue = prizeValue;
    }

    public final String getPrizeType() {
        return this.prizeType;
    }

    public final float getPrizeValue() {
        return this.prizeValue;
    }
}
