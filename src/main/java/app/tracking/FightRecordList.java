/*
 * Wraps the fight_records array of a history response, with value equality on that list alone.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public final class FightRecordList {
    /**
     * Null when the field is absent. equals and hashCode treat null as an ordinary value, and it
     * hashes to 0.
     */
    @SerializedName("fight_records")
    private ArrayList<FightRecord> records;

    public final ArrayList<FightRecord> getRecords() {
        return this.records;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FightRecordList) {
                return Checks.areEqual((Object) this.records, (Object) ((FightRecordList) other).records);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        ArrayList<FightRecord> arrayList = this.records;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "FightRecordList(list=" + this.records + ")";
    }
}
