/*
 * Holds one news broadcast as decoded from JSON: id, title and pages are required, every other
 * field may be null or absent, and each page carries its own list of TvVideoEntity items.
 */
package dk.tallazo.tv2regionerne.feature_tv_details_page.data.dtos

import com.squareup.moshi.JsonClass
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ActionEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.ColorEntity
import dk.tallazo.tv2regionerne.shared_entities.data.dto.misc.MediaEntity

@JsonClass(generateAdapter = true)
data class NewsBroadcastEntity(
    val id: String,
    val title: String,
    val titleLogo: String?,
    val pages: List<NewsBroadcastTabEntity>,

    val media: MediaEntity?,
    val themeColor: ColorEntity?,

    val shareUrl: String?,
    val playAction: ActionEntity?,
    val resumeWatchingProgress: Float?,
)
