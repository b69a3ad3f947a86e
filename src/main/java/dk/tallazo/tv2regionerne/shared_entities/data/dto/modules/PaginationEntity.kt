/*
 * Carries the optional next page URL from JSON and copies it unchanged into the domain Pagination.
 */
package dk.tallazo.tv2regionerne.shared_entities.data.dto.modules

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.Pagination

@JsonClass(generateAdapter = true)
data class PaginationEntity(
    val nextPageUrl: String?
) {
    fun unwrap() = Pagination(nextPageUrl)
}
