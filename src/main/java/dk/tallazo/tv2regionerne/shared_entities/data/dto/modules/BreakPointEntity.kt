/*
 * Holds one break point as read from JSON and maps it to the domain BreakPoint.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass

import dk.tallazo.tv2regionerne.shared_entities.domain.modules.BreakPoint
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Placement

@JsonClass(generateAdapter = true)
data class BreakPointEntity(
    val placement: String,
    val order: Int
) {
    /**
     * Matching is exact, so "Primary" or any unknown string becomes Placement.NONE.
     */
    fun unwrap() = BreakPoint(
        placement = when (placement) {
            "primary" -> Placement.PRIMARY
            "secondary" -> Placement.SECONDARY
            else -> Placement.NONE
        },
        order = order
    )
}
