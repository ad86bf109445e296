package app.tracking

import java.io.Serializable

/**
 * A single prize: its type and value are both required.
 */
data class BoxInfo(
    @JsonKey(value = "prize_type")
    var prizeType: String,
    @JsonKey(value = "prize_value")
    var prizeValue: Float
) : Serializable
