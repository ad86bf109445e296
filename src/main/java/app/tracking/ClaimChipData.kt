package app.tracking

import java.io.Serializable

/**
 * changes is nullable, so readers must handle a null list as well as an empty one.
 */
data class ClaimChipData(
    @JsonKey(value = "changes")
    val changes: ArrayList<ChipInfo>?
) : Serializable
