/*
 * Holds a chip list that Gson reads from the "fragments" field, together with a can_gift flag, and
 * gives it value equality. Only getChips is exposed, and ChipPopManager reads it to decide whether
 * the chip event stays reachable.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ChipList {
    @SerializedName("can_gift")
    private boolean canGift;
    @SerializedName("fragments")
    private List<ChipInfo> chips;

    public final List<ChipInfo> getChips() {
        return this.chips;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChipList) {
                ChipList chipList = (ChipList) other;
                // Two lists are equal when the flags match and the chip lists are equal or both
                // null.
                return (this.canGift == chipList.canGift) && Checks.areEqual((Object) this.chips, (Object) chipList.chips);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        int result2;
        int result3 = this.canGift ? 1 : 0;
        if (result3 != 0) {
            result = 1;
        } else {
            result = result3;
        }
        int result4 = result * 31;
        List<ChipInfo> list = this.chips;
        // A null list adds 0, so a false flag with a null list hashes to 0.
        if (list != null) {
            result2 = list.hashCode();
        } else {
            result2 = 0;
        }
        return result4 + result2;
    }

    @Override
    public String toString() {
        return "ChipList(canGift=" + this.canGift + ", chips=" + this.chips + ")";
    }
}
