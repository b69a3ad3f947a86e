/*
 * Holds two parsed break point entries under the keys one and two, and unwrap maps each to its
 * domain form, BreakPointCollection.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass

import dk.tallazo.tv2regionerne.shared_entities.domain.modules.BreakPointCollection

@JsonClass(generateAdapter = true)
data class BreakPointCollectionEntity(
    val one: BreakPointEntity,
    val two: BreakPointEntity
) {

    fun unwrap() = BreakPointCollection(
        one = one.unwrap(),
        two = two.unwrap()
    )
}
