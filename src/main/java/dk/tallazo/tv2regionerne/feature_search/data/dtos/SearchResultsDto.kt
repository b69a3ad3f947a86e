/*
 * Holds the "results" array, with each element decoded as a SearchResultDto.
 */
package dk.tallazo.tv2regionerne.feature_search.data.dtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultsDto(val results: List<SearchResultDto>)
