/*
 * Gson-mapped, serializable pair of a prize type string and its float value.
 */
package app.tracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoxInfo(
    @SerializedName(value = "prize_type")
    var prizeType: String,
    @SerializedName(value = "prize_value")
    var prizeValue: Float
) : Serializable
