/*
 * Holds the chip reward settings that Gson reads into GameConfig under the fragment_config key:
 * two flags for whether a chip can be claimed or gifted, plus a chip number, a count and a
 * join-days value. The no-argument constructor goes through the mask constructor to give all-false
 * and all-zero defaults, and equals and hashCode compare all five fields, so two configs with the
 * same values are interchangeable.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import app.tracking.ConstructorMarker;

public final class ChipConfig {
    @SerializedName("can_get")
    private boolean canGet;
    @SerializedName("can_gift")
    private boolean canGift;
    /**
     * The JSON key is frag_num, so renaming this field does not change what Gson reads, but
     * changing the annotation does.
     */
    @SerializedName("frag_num")
    private int chipNum;
    @SerializedName("count")
    private int count;
    @SerializedName("join_days")
    private int joinDays;

    public final boolean getCanGet() {
        return this.canGet;
    }

    public final boolean getCanGift() {
        return this.canGift;
    }

    public final int getChipNum() {
        return this.chipNum;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getJoinDays() {
        return this.joinDays;
    }

    public ChipConfig(boolean canGet, boolean canGift, int chipNum, int count, int joinDays) {
        this.canGet = canGet;
        this.canGift = canGift;
        this.chipNum = chipNum;
        this.count = count;
        this.joinDays = joinDays;
    }

    // Default-arguments constructor: each set bit of the mask replaces that argument with false or 0.
    public ChipConfig(boolean canGet, boolean canGift, int chipNum, int count, int joinDays, int mask, ConstructorMarker marker) {
        // For example, mask 6 sets the bits for canGift and chipNum, so those two become false and
        // 0 while canGet, count and joinDays keep the passed values.
        this((mask & 1) != 0 ? false : canGet, (mask & 2) != 0 ? false : canGift, (mask & 4) != 0 ? 0 : chipNum,
                (mask & 8) != 0 ? 0 : count, (mask & 16) != 0 ? 0 : joinDays);
    }

    public ChipConfig() {
        // Mask 31 is binary 11111, setting all five bits, so every field takes its default
        // whatever the arguments say.
        this(false, false, 0, 0, 0, 31, null);
    }

    @Override
    public String toString() {
        return "ChipConfig(canGet=" + this.canGet + ", canGift=" + this.canGift + ", chipNum=" + this.chipNum + ", count=" + this.count + ", joinDays=" + this.joinDays + ")";
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0 and each field is folded in with multiplier 31; with only
        // canGet true the result is 1, 31, 961, 29791, then 923521.
        int result = this.canGet ? 1 : 0;
        result = result * 31 + (this.canGift ? 1 : 0);
        result = result * 31 + this.chipNum;
        result = result * 31 + this.count;
        return result * 31 + this.joinDays;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check answers true at once; otherwise all five fields must match and any
        // non-ChipConfig, including null, gives false.
        if (this != other) {
            if (other instanceof ChipConfig) {
                ChipConfig config = (ChipConfig)other;
                boolean sameCanGet;
                if (this.canGet == config.canGet) {
                    sameCanGet = true;
                } else {
                    sameCanGet = false;
                }

                if (sameCanGet && this.canGift == config.canGift && this.chipNum == config.chipNum && this.count == config.count && this.joinDays == config.joinDays) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
