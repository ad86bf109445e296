package app.tracking

import java.io.Serializable

data class FighterInfo(
    @JsonKey(value = "fighter_uid")
    var fighterUid: Long,
    @JsonKey(value = "accumulation")
    var accumulation: ArrayList<Int>,
    @JsonKey(value = "empty_times")
    var emptyTimes: Int = 0
) : Serializable {
    /**
     * Masks the uid for display, e.g. 12345678 becomes "123****678"; uids under six digits return
     * unchanged.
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
