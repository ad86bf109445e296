/*
 * Gson-mapped, serializable chip entry holding a name, an integer type and float balance, delta,
 * total and limit values.
 */
package app.tracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChipInfo(
    @SerializedName(value = "balance")
    var balance: Float,
    @SerializedName(value = "delta")
    var delta: Float,
    @SerializedName(value = "name")
    var name: String?,
    @SerializedName(value = "total")
    var total: Float,
    @SerializedName(value = "type")
    var type: Int,
    @SerializedName(value = "limit")
    var limit: Float
) : Serializable
