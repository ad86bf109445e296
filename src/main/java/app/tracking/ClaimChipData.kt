/*
 * Wraps a nullable list of ChipInfo entries read from the changes key.
 */
package app.tracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClaimChipData(
    @SerializedName(value = "changes")
    val changes: ArrayList<ChipInfo>?
) : Serializable
