/*
 * Gson-mapped, serializable fighter entry with a uid, a list of integer accumulations and an
 * empty-times count defaulting to zero.
 */
package app.tracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FighterInfo(
    @SerializedName(value = "fighter_uid")
    var fighterUid: Long,
    @SerializedName(value = "accumulation")
    var accumulation: ArrayList<Int>,
    @SerializedName(value = "empty_times")
    var emptyTimes: Int = 0
) : Serializable {
    /**
     * Masks the uid the same way as FightRecord: 1234567 gives 123****567.
     */
    val fighterUidStr: String
        get() {
            val uidStr = fighterUid.toString()
            if (uidStr.length >= 6) {
                return uidStr.substring(0, 3) + "****" + uidStr.substring(uidStr.length - 3)
            }
            return uidStr
        }
}
