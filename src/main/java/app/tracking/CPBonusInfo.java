/*
 * Gson model of the bonus info reply, with value-based equals, hashCode and toString over its
 * three fields. The JSON key coins_balance fills diamondBalance and pcoin_balance fills
 * coinBalance.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class CPBonusInfo {
    @SerializedName("coins_balance")
    private long diamondBalance;
    @SerializedName("pcoin_balance")
    private float coinBalance;
    @SerializedName("show_withdraw")
    private boolean showWithdraw;

    public final long getDiamondBalance() {
        return this.diamondBalance;
    }

    public final float getCoinBalance() {
        return this.coinBalance;
    }

    public final boolean getShowWithdraw() {
        return this.showWithdraw;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CPBonusInfo) {
                CPBonusInfo bonusInfo = (CPBonusInfo) other;
                // Float.compare is used instead of ==, so a NaN balance equals itself and 0.0f
                // differs from -0.0f.
                if (this.diamondBalance == bonusInfo.diamondBalance && Float.compare(this.coinBalance, bonusInfo.coinBalance) == 0 && this.showWithdraw == bonusInfo.showWithdraw) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long balance = this.diamondBalance;
        // The long is folded by XOR of its two halves, then combined with the 31-multiplier
        // scheme. For example, diamondBalance 5, coinBalance 0.0f and showWithdraw true give
        // (5*31+0)*31+1 = 4806.
        int result = ((((int) (balance ^ (balance >>> 32))) * 31) + Float.floatToIntBits(this.coinBalance)) * 31;
        boolean withdraw = this.showWithdraw;
        int i = withdraw ? 1 : 0;
        if (withdraw) {
            i = 1;
        }
        return result + i;
    }

    @Override
    public String toString() {
        return "CPBonusInfo(diamondBalance=" + this.diamondBalance + ", coinBalance=" + this.coinBalance + ", showWithdraw=" + this.showWithdraw + ")";
    }
}
