/*
 * Holds one named page of a news broadcast with its TvVideoEntity items.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsBroadcastTabEntity(
    val title: String,
    val items: List<TvVideoEntity>,
)
