package app.tracking

import java.io.Serializable

/**
 * One chip entry; each field is read from the JSON key in its annotation.
 */
data class ChipInfo(
    @JsonKey(value = "balance")
    var balance: Float,
    @JsonKey(value = "delta")
    var delta: Float,
    @JsonKey(value = "name")
    var name: String?,
    @JsonKey(value = "total")
    var total: Float,
    @JsonKey(value = "type")
    var type: Int,
    @JsonKey(value = "limit")
    var limit: Float
) : Serializable
