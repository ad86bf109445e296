/*
 * Gson-populated fight record exposing its result and prize, plus helpers for a millisecond time
 * and a masked fighter id. Equality and hashing cover all five fields.
 */
package app.tracking

import com.google.gson.annotations.SerializedName

class FightRecord {
    @SerializedName("fighter_uid")
    private val fighterUid: Long = 0
    
    @SerializedName("prize_type")
    val prizeType: String? = null
    
    @SerializedName("timestamp")
    private val timestamp: Long = 0
    
    @SerializedName("result")
    val result: Int = 0
    
    @SerializedName("prize_value")
    val prizeValue: Float = 0f
    
    fun getTimeMillis(): Long {
        // Treats the stored timestamp as seconds, so 1700 becomes 1700000 milliseconds.
        return timestamp * 1000
    }
    
    fun getFighterUidMasked(): String {
        val uidStr = fighterUid.toString()
        // Ids of six or more characters keep the first and last three, so 12345678 gives
        // 123****678. Shorter ids are returned unmasked.
        return if (uidStr.length >= 6) {
            uidStr.substring(0, 3) + "****" + uidStr.substring(uidStr.length - 3)
        } else {
            uidStr
        }
    }
    
    override fun toString(): String {
        return "FightRecord(fighterUid=$fighterUid, result=$result, time=$timestamp, prizeType=$prizeType, prizeValue=$prizeValue)"
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FightRecord) return false
        
        return fighterUid == other.fighterUid &&
                result == other.result &&
                timestamp == other.timestamp &&
                prizeType == other.prizeType &&
                prizeValue.compareTo(other.prizeValue) == 0
    }
    
    override fun hashCode(): Int {
        var result = fighterUid.hashCode()
        result = 31 * result + this.result
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (prizeType?.hashCode() ?: 0)
        result = 31 * result + prizeValue.hashCode()
        return result
    }
}
